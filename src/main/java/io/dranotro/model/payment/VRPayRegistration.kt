/*
 * Holds a payment registration: Id, EntityId and PaymentBrand are required, while LastDigits and
 * Holder may be null.
 */
package io.dranotro.model.payment

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VRPayRegistration (
        val Id: String,
        val EntityId: String,
        val PaymentBrand: String,
        val LastDigits: String?,
        val Holder: String?
)
