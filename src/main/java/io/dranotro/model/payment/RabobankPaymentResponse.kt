/*
 * Carries a single redirect URL that is read from or written to JSON.
 */
package io.dranotro.model.payment

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RabobankPaymentResponse(val redirectUrl: String)
