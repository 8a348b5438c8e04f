/*
 * Describes one way an order can be delivered, filled from Firestore documents under explicit
 * capitalized keys, and turns its reusable-packaging mode into a localized label.
 */
package io.dranotro.model.menu

import android.content.Context
import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.firebase.firestore.PropertyName
import com.dranotro.android.R
import io.dranotro.model.IdNamePair
import io.dranotro.model.menu.preorder.AdditionalCost

/**
 * Every constructor parameter has a default, so Kotlin generates the no-argument constructor
 * Firestore needs, and fields absent from the document keep these defaults.
 */
@IgnoreExtraProperties
data class DeliveryOption(
    @get:PropertyName("Id") val Id: Long = -1L,
    @get:PropertyName("AdditionalCosts") val AdditionalCosts: List<AdditionalCost>? = null,
    @get:PropertyName("Type") val Type: Int = TYPE_EMPTY,
    @get:PropertyName("Name") val Name: String? = null,
    @get:PropertyName("Description") val Description: String? = null,
    @get:PropertyName("HasReducedVatRate") val HasReducedVatRate: Boolean = false,
    @get:PropertyName("Locations") val Locations: List<IdNamePair> = listOf(),
    @get:PropertyName("MinOrderValue") val MinOrderValue: LocalizablePrice? = null,
    @get:PropertyName("ReusablePackagingSystemMode") val ReusablePackagingSystemMode: Int? = null,
    @get:PropertyName("VatTypes") val VatTypes: List<Int>? = null
) {
    companion object {
        /**
         * Type falls back to TYPE_EMPTY when the document has no Type field.
         */
        const val TYPE_EMPTY = -1
        const val TYPE_TEXT = 0
        const val TYPE_EVENT = 1
        const val TYPE_LOCATION = 2
        const val TYPE_CASHPOINT = 3
        const val TYPE_TABLE_SERVICE = 4
    }

    fun getPackagingLabel(context: Context): String? {
        // Only 0, 1 and 2 map to the selectable, required and not-possible strings; a null mode or
        // any other number returns null.
        return when (ReusablePackagingSystemMode) {
            0 -> context.getString(R.string.reusable_packaging_selectable)
            1 -> context.getString(R.string.reusable_packaging_required)
            2 -> context.getString(R.string.reusable_packaging_not_possible)
            else -> null
        }
    }
}
