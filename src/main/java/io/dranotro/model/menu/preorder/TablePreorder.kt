/*
 * Holds one required preorder id, read and written by TablePreorderJsonAdapter.
 */
package io.dranotro.model.menu.preorder

import com.google.firebase.firestore.IgnoreExtraProperties
import com.squareup.moshi.JsonClass

@IgnoreExtraProperties
@JsonClass(generateAdapter = true)
data class TablePreorder(
    val PreorderId: Long
)
