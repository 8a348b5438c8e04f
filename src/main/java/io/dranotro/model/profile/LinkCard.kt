/*
 * Pairs a required Token with an optional PIN for Moshi JSON conversion.
 */
package io.dranotro.model.profile

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LinkCard(
        val Token: String,
        val PIN: String?
)
