/*
 * Checkout settings with four required fields, two optional nested objects and one derived flag.
 */
package io.dranotro.model.payment

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VRPayCheckoutPreferences(
    val PaymentBrands: Set<String>,
    val PaymentEnvironment: String,
    val CheckoutId: String,
    val EntityId: String,
    val TotalPrice: Price?,
    val GooglePay: GooglePayConfig?,
) {
    @JsonClass(generateAdapter = true)
    data class Price(
        val Amount: String,
        val CurrencyCode: String,
    )

    @JsonClass(generateAdapter = true)
    data class GooglePayConfig(
        val MerchantName: String,
    )

    /**
     * True only when all three hold: a price exists, PaymentBrands contains exactly "GOOGLEPAY"
     * (case-sensitive), and the GooglePay config is present.
     */
    val supportsGooglePay get() = TotalPrice != null && PaymentBrands.contains("GOOGLEPAY") && GooglePay != null
}
