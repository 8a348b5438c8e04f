package io.dranotro.model.utilization

import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.IgnoreExtraProperties

import io.dranotro.common.Dates

import java.time.LocalTime
import java.util.Date

@IgnoreExtraProperties
data class TimeSlot(@DocumentId val id: String? = "",
                    val From: Date = Date(),
                    val Till: Date = Date(),
                    val Occupancy: Int = 0) {
    fun getTime() : String {
        return Dates.formatTime(Dates.toZonedDateTime(From, "UTC+1"))
    }

    /**
     * Compares only the time of day of From and Till, read in UTC+1, with LocalTime.now() in the
     * device zone. From is inclusive and Till exclusive, so a slot whose Till time is earlier than
     * its From time is never current.
     */
    fun isCurrentSlot() : Boolean {
        return (Dates.toZonedDateTime(From, "UTC+1").toLocalTime() <= LocalTime.now()) && (Dates.toZonedDateTime(Till, "UTC+1").toLocalTime() > LocalTime.now())
    }
}
