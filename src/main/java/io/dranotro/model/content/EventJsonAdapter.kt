/*
 * Converts Event to and from JSON for Moshi, handing each field to a nullable adapter taken from
 * the given Moshi instance. fromJson accepts keys in any order by matching them against options by
 * index. It skips unknown keys together with their values and records in a bit mask which fields
 * appeared. If both fields were seen, it calls the plain constructor. Otherwise it goes through
 * Kotlin's defaults constructor so missing fields take their declared defaults. toJson always
 * writes both keys.
 */
package io.dranotro.model.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

public class EventJsonAdapter(moshi: Moshi) : JsonAdapter<Event>() {
    private val options: JsonReader.Options = JsonReader.Options.of("RegistrationUrl", "EventDate")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "RegistrationUrl")

    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
            "EventDate")

    @Volatile
    private var constructorRef: Constructor<Event>? = null

    public override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Event").append(')')
    }

    public override fun fromJson(reader: JsonReader): Event {
        var RegistrationUrl: String? = null
        var EventDate: Date? = null
        // Every bit starts set; reading RegistrationUrl clears bit 0 and reading EventDate clears
        // bit 1, so seeing both leaves 0xfffffffc.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    RegistrationUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    EventDate = nullableDateAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        @Suppress("UNCHECKED_CAST")
        return if (mask0 == 0xfffffffc.toInt()) {
            Event( RegistrationUrl, EventDate)
        } else {
            // Bits still set in mask0 tell the defaults constructor which parameters to default,
            // and the trailing null fills the marker argument.
            val localConstructor = this.constructorRef ?:
                    Event::class.java.getDeclaredConstructor(String::class.java, Date::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also{
                        this.constructorRef = it }
            localConstructor.newInstance( RegistrationUrl, EventDate, mask0, null)
        }
    }

    public override fun toJson(writer: JsonWriter, value_: Event?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("RegistrationUrl")
        nullableStringAdapter.toJson(writer, value_.RegistrationUrl)
        writer.name("EventDate")
        nullableDateAdapter.toJson(writer, value_.EventDate)
        writer.endObject()
    }
}
