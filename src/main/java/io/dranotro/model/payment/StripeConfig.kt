/*
 * Holds payment setup values whose property names match their JSON keys. The nested country and
 * merchant object is optional.
 */
package io.dranotro.model.payment

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StripeConfig(
    val PublishableKey: String,
    val LiveMode: Boolean,
    val CustomerId: String,
    val EphemeralKeySecret: String,
    val GooglePay: GooglePayConfig?
) {
    @JsonClass(generateAdapter = true)
    data class GooglePayConfig(
        val CountryCode: String,
        val MerchantName: String
    )
}
