/*
 * Holds two integer result codes, mapped to and from JSON by Moshi.
 */
package io.dranotro.model.transaction

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetVickiTriggerResponse(
    val PreAuthResult: Int,
    val GetVickiWebhookResult: Int
)
