/*
 * Reads and writes TimeEntry as a JSON object with the keys WeekDays and Times, passing each list
 * to an adapter obtained from the Moshi instance. fromJson records which keys were present in a
 * bit mask, so absent keys fall back to the data class defaults, while toJson always writes both
 * keys.
 */
package io.dranotro.model.openinghours

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TimeEntryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TimeEntry>() {

    /**
     * The order of names here fixes the selectName results 0 and 1 matched below.
     */
    private val options = JsonReader.Options.of("WeekDays", "Times")

    private val listOfIntAdapter = moshi.adapter<List<Int>>(
        Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
        emptySet(), "WeekDays"
    )

    private val listOfRangeAdapter = moshi.adapter<List<Range>>(
        Types.newParameterizedType(List::class.java, Range::class.java),
        emptySet(), "Times"
    )

    override fun toString(): String = "GeneratedJsonAdapter(${"TimeEntry"})"
    override fun fromJson(reader: JsonReader): TimeEntry {
        var weekDays: List<Int>? = null
        var times: List<Range>? = null
        // All bits start set; reading WeekDays clears bit 0 and reading Times clears bit 1. A key
        // given as JSON null throws instead of clearing its bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    weekDays = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "WeekDays",
                        "WeekDays", reader
                    )
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    times = listOfRangeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "Times",
                        "Times", reader
                    )
                    mask0 = mask0 and 0x00000002.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both bits are cleared, so both values were read and the primary
        // constructor can take them directly.
        if (mask0 == 0xfffffffc.toInt()) {
            return TimeEntry(
                WeekDays = weekDays!!,
                Times = times!!
            )
        } else {
            // Otherwise this uses the Kotlin default-arguments constructor, which takes the mask
            // so that each bit still set selects that field's default. For example, if only Times
            // is present, mask0 is 0xfffffffd and WeekDays becomes an empty list. The reflective
            // lookup is cached in constructorRef.
            val localConstructor: Constructor<TimeEntry>? = this.constructorRef
            return (localConstructor ?: TimeEntry::class.java.getDeclaredConstructor(
                List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }).newInstance(
                weekDays, times, mask0, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TimeEntry?) {
        // A null value is rejected; nullable use needs the nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("WeekDays")
        listOfIntAdapter.toJson(writer, value_.WeekDays)
        writer.name("Times")
        listOfRangeAdapter.toJson(writer, value_.Times)
        writer.endObject()
    }

    /**
     * Volatile so that a constructor cached by one thread is seen by others; a race only repeats
     * the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<TimeEntry>? = null
}
