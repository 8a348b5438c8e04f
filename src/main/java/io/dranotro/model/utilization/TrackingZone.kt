/*
 * Tracking zone mapped from Firestore with capacity, occupancy percentage, trend angle and an
 * optional chart color. Unknown fields are ignored, and @DocumentId fills the lateinit reference.
 */
package io.dranotro.model.utilization

import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.IgnoreExtraProperties

@IgnoreExtraProperties
data class TrackingZone(val Name: String = "",
                        val Capacity: Int = 1,
                        val OccupancyPercentage: Int = 0,
                        val TrendAngle: Float = 0f,
                        val ChartColor: String? = null) {
    @DocumentId
    lateinit var document: DocumentReference
}
