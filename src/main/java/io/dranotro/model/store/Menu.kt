/*
 * Menu entry with id, name and visibility flag, mapped from Firestore and JSON.
 */
package io.dranotro.model.store

import com.google.firebase.firestore.IgnoreExtraProperties
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@IgnoreExtraProperties
data class Menu(
    val Id: Long = 0,
    val Name: String? = null,
    val ShowInApp: Boolean = false
)
