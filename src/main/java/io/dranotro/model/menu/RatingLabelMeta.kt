/*
 * Describes a rating label for Firestore, with its name, description and icon.
 */
package io.dranotro.model.menu

import com.google.firebase.firestore.IgnoreExtraProperties

@IgnoreExtraProperties
data class RatingLabelMeta(
    val Id: Long = 0,
    val Name: String? = null,
    val Description: String? = null,
    val IconUrl: String? = null,
    val Type: Int = 0
) : Comparable<RatingLabelMeta> {
    override fun compareTo(other: RatingLabelMeta): Int {
        // Orders labels by Type alone, so two labels with equal Type compare as 0.
        return Type.compareTo(other.Type)
    }
}
