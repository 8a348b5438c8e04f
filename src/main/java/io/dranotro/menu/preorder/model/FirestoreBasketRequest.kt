/*
 * Basket request data that Moshi converts to and from JSON; only BasketDocumentId is non-null, and
 * only TotalPriceInCents and Source have defaults.
 */
package io.dranotro.menu.preorder.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FirestoreBasketRequest(
    val BasketDocumentId: String,
    val FirstName: String?,
    val LastName: String?,
    val Email: String?,
    val PhoneNumber: String?,
    val Comment: String?,
    val PaymentOptionId: Long?,
    val TotalPriceInCents: Long? = null,
    val ReusablePackagingSystemId: Long?,
    val TableExternalId: String?,
    val Source: Int = 0,
)
