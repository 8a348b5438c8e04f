/*
 * Holds one optional rating value read from Firestore.
 */
package io.dranotro.model.menu

import com.google.firebase.firestore.IgnoreExtraProperties

@IgnoreExtraProperties
data class RatingLabel(
    val Value: Float? = null
)
