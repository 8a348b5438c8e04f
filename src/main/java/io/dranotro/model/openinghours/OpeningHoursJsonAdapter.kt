/*
 * Converts OpeningHours to and from a JSON object with the keys Name, FreeText and StructuredTime,
 * passing each value to a child adapter from the shared Moshi instance. Reading records in a
 * bitmask which keys appeared, then uses either the plain constructor or a reflective one that
 * fills absent fields from their defaults. Writing always emits all three keys, even when a value
 * is null.
 */
package io.dranotro.model.openinghours

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OpeningHoursJsonAdapter(moshi: Moshi) : JsonAdapter<OpeningHours>() {
    /**
     * The key order fixes what selectName returns: 0 for Name, 1 for FreeText, 2 for
     * StructuredTime and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Name", "FreeText", "StructuredTime")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "Name")

    private val nullableStructuredTimeDataAdapter: JsonAdapter<StructuredTimeData?> =
            moshi.adapter(StructuredTimeData::class.java, emptySet(),
                    "StructuredTime")

    /**
     * Set after the first reflective lookup; if two threads race here, each just repeats the same
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<OpeningHours>? = null

    override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("OpeningHours").append(')') }

    override fun fromJson(reader: JsonReader): OpeningHours? {
        var name: String? = null
        var freeText: String? = null
        var structuredTime: StructuredTimeData? = null
        // All bits start set, and each key that is read clears its bit (1 Name, 2 FreeText, 4
        // StructuredTime); a repeated key overwrites the value but leaves its bit cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    freeText = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    structuredTime = nullableStructuredTimeDataAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 means all three low bits were cleared. For example, if only Name is present, the mask
        // is -1 and ~1 = -2, so the else branch runs and the other two fields take their defaults.
        return if (mask0 == -8) {
            OpeningHours(
                    Name = name,
                    FreeText = freeText,
                    StructuredTime = structuredTime
            )
        } else {
            // The Int and marker parameters select the constructor whose set mask bits replace
            // those arguments with defaults; the trailing null fills the marker slot.
            @Suppress("UNCHECKED_CAST")
            (this.constructorRef ?: OpeningHours::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    StructuredTimeData::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }).newInstance(
                    name,
                    freeText,
                    structuredTime,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: OpeningHours?) {
        // Null is rejected here, so callers must wrap this adapter with nullSafe to write it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Name")
        nullableStringAdapter.toJson(writer, value.Name)
        writer.name("FreeText")
        nullableStringAdapter.toJson(writer, value.FreeText)
        writer.name("StructuredTime")
        nullableStructuredTimeDataAdapter.toJson(writer, value.StructuredTime)
        writer.endObject()
    }
}
