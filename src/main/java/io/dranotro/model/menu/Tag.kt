/*
 * Menu tag data that Firestore or Moshi can map, with optional child tags and a type code.
 * Preorder states are marked by fixed strings in FunctionFilters.
 */
package io.dranotro.model.menu

import com.google.firebase.firestore.IgnoreExtraProperties
import com.squareup.moshi.JsonClass

@IgnoreExtraProperties
@JsonClass(generateAdapter = true)
data class Tag(
    val Id: Long = 0,
    val Name: String? = null,
    val IconUrl: String? = null,
    val FunctionFilters: List<String>? = null,
    val SubTags: List<Tag>? = null,
    val Type: Int? = null
) {
    companion object {
        const val TYPE_PREORDER_STATE = 11
    }

    /**
     * A null FunctionFilters list counts as empty, so both checks then return false.
     */
    fun isFinalState(): Boolean =
        (FunctionFilters ?: listOf()).contains("preorder-final-state")

    fun isPickUpState(): Boolean =
        (FunctionFilters ?: listOf()).contains("menu-preorder-show-pickup-info")
}
