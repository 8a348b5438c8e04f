/*
 * Time slot mapped from Firestore with start, end and occupancy. Both methods convert the stored
 * instants with toZonedDateTime("UTC+1") before formatting or comparing them.
 */
package io.dranotro.model.utilization

import io.dranotro.common.formatTime
import io.dranotro.common.toZonedDateTime
import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.IgnoreExtraProperties


import java.time.LocalTime
import java.util.Date

@IgnoreExtraProperties
data class TimeSlot(@DocumentId val id: String? = "",
                    val From: Date = Date(),
                    val Till: Date = Date(),
                    val Occupancy: Int = 0) {
    fun getTime() : String {
        return From.toZonedDateTime("UTC+1").formatTime()
    }

    /**
     * Compares only times of day against LocalTime.now() in the device's default zone, so the
     * slot's date is ignored. The start is inclusive and the end exclusive.
     */
    fun isCurrentSlot() : Boolean {
        return (From.toZonedDateTime("UTC+1").toLocalTime() <= LocalTime.now()) && (Till.toZonedDateTime("UTC+1").toLocalTime() > LocalTime.now())
    }
}
