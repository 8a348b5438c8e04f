/*
 * Holds a Firestore day document's weekday number; @DocumentId fills the lateinit reference when
 * Firestore maps the document.
 */
package io.dranotro.model.utilization

import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.IgnoreExtraProperties

@IgnoreExtraProperties
data class Day(val Weekday: Int = 0) {
    @DocumentId
    lateinit var document: DocumentReference
}
