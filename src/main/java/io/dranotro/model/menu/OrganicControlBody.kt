/*
 * Firestore record pairing a custom tag id with a number string.
 */
package io.dranotro.model.menu

import com.google.firebase.firestore.IgnoreExtraProperties

@IgnoreExtraProperties
data class OrganicControlBody(
    val CustomTagId: Long = 0,
    val Number: String = "",
)
