package io.dranotro.model.payment

import com.squareup.moshi.JsonClass

/**
 * Property names double as JSON keys, so renaming one changes the wire format.
 */
@JsonClass(generateAdapter = true)
data class BraintreeData(
    val PaymentNonce: String,
    val DeviceData: String
)
