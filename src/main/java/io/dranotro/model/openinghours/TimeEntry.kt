/*
 * Holds one opening-hours entry: its 1-based week day numbers and its time ranges, both empty by
 * default.
 */
package io.dranotro.model.openinghours

import com.google.firebase.firestore.IgnoreExtraProperties
import com.squareup.moshi.JsonClass

@IgnoreExtraProperties
@JsonClass(generateAdapter = true)
data class TimeEntry(
    val WeekDays: List<Int> = mutableListOf(),
    val Times: List<Range> = mutableListOf()
)
