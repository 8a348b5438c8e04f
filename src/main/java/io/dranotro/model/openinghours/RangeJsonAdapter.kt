/*
 * Reads and writes Range as a JSON object with the keys From and Till, both converted by the Date
 * adapter from the shared Moshi instance. A key that is present with a null value is rejected. A
 * missing key gets its default of the current time, applied through a constructor that is found by
 * reflection and then cached.
 */
package io.dranotro.model.openinghours

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class RangeJsonAdapter(moshi: Moshi) : JsonAdapter<Range>() {
    private val options: JsonReader.Options = JsonReader.Options.of("From", "Till")

    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet<Annotation>(),
            "From")

    @Volatile
    private var constructorRef: Constructor<Range>? = null

    override fun toString(): String = buildString(27) {
            append("GeneratedJsonAdapter(").append("Range").append(')') }

    override fun fromJson(reader: JsonReader): Range {
        var from: Date? = null
        var till: Date? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null throws a JsonDataException that names the field, instead of
                    // storing null.
                    from = dateAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("From", "From", reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    till = dateAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("Till", "Till", reader)
                    mask0 = mask0 and (2.inv())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 means both bits were cleared, so the non-null assertions hold. If Till is absent, the
        // mask is -2: bit 2 stays set, and the constructor gives Till a new Date().
        return if (mask0 == -4) {
            Range(
                    From = from!!,
                    Till = till!!
            )
        } else {
            // Arguments are from, till, the mask and a null marker; from or till is null only when
            // its mask bit is set, so its default replaces it.
            @Suppress("UNCHECKED_CAST")
            (this.constructorRef ?: Range::class.java.getDeclaredConstructor(
                    Date::class.java, Date::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }).newInstance(from,
                    till,
                    mask0,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Range?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("From")
        dateAdapter.toJson(writer, value.From)
        writer.name("Till")
        dateAdapter.toJson(writer, value.Till)
        writer.endObject()
    }
}
