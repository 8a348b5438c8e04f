/*
 * Describes one balance account with its balance, optional charge limits, payment options and
 * payout flag; all fields have defaults, and Firestore ignores extra properties.
 */
package io.dranotro.model.profile

import com.google.firebase.firestore.IgnoreExtraProperties
import com.squareup.moshi.JsonClass
import io.dranotro.model.menu.LocalizablePrice
import io.dranotro.model.payment.PaymentOption

@IgnoreExtraProperties
@JsonClass(generateAdapter = true)
data class BalanceProvider(
    val BalanceProviderId: Long = 0,
    val Name: String? = null,
    val Balance: LocalizablePrice = LocalizablePrice.EMPTY,
    val Limits: BalanceLimits? = null,
    val ChargeConfigs: List<PaymentOption>? = null,
    val IsPayoutAllowed: Boolean = false
)
