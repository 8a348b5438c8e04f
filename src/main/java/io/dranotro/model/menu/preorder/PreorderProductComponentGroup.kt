/*
 * Firestore maps each document onto this group of components, using the capitalized field names as
 * written. Every parameter has a default, which gives Firestore its required no-argument
 * constructor. Absent quantity limits stay null.
 */
package io.dranotro.model.menu.preorder

import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.firebase.firestore.PropertyName

/**
 * Document fields with no matching property are ignored instead of failing the mapping.
 */
@IgnoreExtraProperties
data class PreorderProductComponentGroup constructor(
    @get:PropertyName("Id")
    val Id: Long = 0,
    @get:PropertyName("Name")
    val Name: String = "",
    @get:PropertyName("IsOptional")
    val IsOptional: Boolean = false,
    @get:PropertyName("MaxComponentQuantity")
    val MaxComponentQuantity: Int? = null,
    @get:PropertyName("MinGroupQuantity")
    val MinGroupQuantity: Int? = null,
    @get:PropertyName("MaxGroupQuantity")
    val MaxGroupQuantity: Int? = null,
    @get:PropertyName("Components")
    val Components: List<PreorderProductComponent> = emptyList()
) {
}
