/*
 * Holds the optional minimum and maximum charge amounts as localizable prices.
 */
package io.dranotro.model.profile

import com.squareup.moshi.JsonClass
import io.dranotro.model.menu.LocalizablePrice

@JsonClass(generateAdapter = true)
data class BalanceLimits(
    val MinChargeAmount: LocalizablePrice?,
    val MaxChargeAmount: LocalizablePrice?
)
