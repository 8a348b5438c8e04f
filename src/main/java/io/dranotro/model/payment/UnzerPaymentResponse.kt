/*
 * Two required strings, RedirectUrl and PaypageId, mapped to and from JSON.
 */
package io.dranotro.model.payment

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UnzerPaymentResponse (
    val RedirectUrl: String,
    val PaypageId: String,
)
