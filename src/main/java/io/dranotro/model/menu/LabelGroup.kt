/*
 * Names a group of text labels, with Firestore ignoring document fields that have no matching
 * property.
 */
package io.dranotro.model.menu

import com.google.firebase.firestore.IgnoreExtraProperties

@IgnoreExtraProperties
data class LabelGroup(
    val Name: String? = null,
    val Labels: List<String> = listOf()
)
