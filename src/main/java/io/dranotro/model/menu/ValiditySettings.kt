/*
 * Decides whether a validity rule holds on one day at one time in the given zone, using today and
 * the current clock where no date or slot is given. The date and time are joined into one zoned
 * moment, which is then checked against the date rules and the daily time window in turn.
 */
package io.dranotro.model.menu

import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.firebase.firestore.PropertyName
import io.dranotro.common.toZonedDateTime
import io.dranotro.moshi.MoshiAdapters
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.util.Date

@IgnoreExtraProperties
data class ValiditySettings(
    @get:PropertyName("Dates")
    val Dates: List<Date>? = null,

    @get:PropertyName("From")
    val From: Date? = null,

    @get:PropertyName("Till")
    val Till: Date? = null,

    @get:PropertyName("WeekDays")
    val WeekDays: List<Int>? = null,

    @get:PropertyName("StartTime")
    val StartTime: Date? = null,

    @get:PropertyName("EndTime")
    val EndTime: Date? = null,
) {
    fun isActive(zoneId: ZoneId, date: LocalDate? = null, slot: Slot? = null): Boolean {
        val d = date ?: LocalDate.now(zoneId)
        val lTime = slot?.lTime ?: LocalTime.now(zoneId)
        val time = lTime.toZonedDateTime(zoneId, d)

        // Explicit dates replace the weekday and From/Till rules
        if (Dates != null) {
            if (MoshiAdapters.toDate(time.toLocalDate()) !in Dates) {
                return false
            }
        } else {
            // ordinal counts from zero at Monday, so WeekDays holds 0 for Monday through 6 for
            // Sunday.
            if (WeekDays != null && time.dayOfWeek.ordinal !in WeekDays) {
                return false
            }

            // Till is exclusive and From inclusive: a moment equal to Till fails, while one equal
            // to From passes.
            if (Till != null && Till.toZonedDateTime(zoneId) <= time) {
                return false
            }

            if (From != null && From.toZonedDateTime(zoneId) > time) {
                return false
            }
        }

        // The daily window applies only when both bounds are set, and the range includes both
        // ends.
        if (StartTime != null && EndTime != null) {
            val startTime = MoshiAdapters.toLocalTime(StartTime)
            val endTime = MoshiAdapters.toLocalTime(EndTime)
            if (time.toLocalTime() !in startTime..endTime) {
                return false
            }
        }

        return true
    }
}
