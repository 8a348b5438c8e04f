/*
 * Holds an optional error message and an optional deep link, both nullable strings.
 */
package io.dranotro.model.payment

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BluecodePaymentResponse(
    val Error: String?,
    val Deeplink: String?
)
