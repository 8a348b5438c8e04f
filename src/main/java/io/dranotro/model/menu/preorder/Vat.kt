/*
 * Holds one VAT line: a rate, an optional id and name, gross, net and tax amounts, and the ids of
 * the products it covers.
 */
package io.dranotro.model.menu.preorder

import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.firebase.firestore.PropertyName
import io.dranotro.model.menu.LocalizablePrice

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor, which Firestore needs
 * to build this class from a document.
 */
@IgnoreExtraProperties
data class Vat(
        @get:PropertyName("Rate") val Rate: Double = 0.0,
        @get:PropertyName("VatId") val VatId: Long? = null,
        @get:PropertyName("VatName") val VatName: String? = null,
        @get:PropertyName("Gross") val Gross: LocalizablePrice = LocalizablePrice.EMPTY,
        @get:PropertyName("Net") val Net: LocalizablePrice = LocalizablePrice.EMPTY,
        @get:PropertyName("TaxAmount") val TaxAmount: LocalizablePrice = LocalizablePrice.EMPTY,
        @get:PropertyName("ProductIds") val ProductIds: List<Long>? = null
)
