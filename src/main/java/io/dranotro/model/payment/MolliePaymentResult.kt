/*
 * Holds a payment's Id and Url as read from JSON.
 */
package io.dranotro.model.payment

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MolliePaymentResult(
    val Id: String,
    val Url: String
)
