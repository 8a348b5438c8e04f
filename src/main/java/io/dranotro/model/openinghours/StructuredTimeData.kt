/*
 * Holds a weekly schedule as a list of time entries and regroups it into a list of local-time
 * ranges for each weekday.
 */
package io.dranotro.model.openinghours

import com.google.firebase.firestore.IgnoreExtraProperties
import com.squareup.moshi.JsonClass
import io.dranotro.moshi.MoshiAdapters

@JsonClass(generateAdapter = true)
@IgnoreExtraProperties
data class StructuredTimeData(
        val Entries: List<TimeEntry> = emptyList()
) {
    // Groups the time ranges by week day (1..7) and sorts each day by start time.
    fun remodel(): List<List<RemodeledRange>> {
        val days = MutableList(7) { emptyList<RemodeledRange>().toMutableList() }
        for (entry in Entries) {
            // Week days must be 1..7; any other value indexes outside the seven lists and throws.
            for (i in entry.WeekDays) {
                days[i - 1].addAll(entry.Times.map {
                    RemodeledRange(MoshiAdapters.toLocalTime(it.From), MoshiAdapters.toLocalTime(it.Till))
                })
            }
        }
        return days.map { it.sorted() }
    }
}
