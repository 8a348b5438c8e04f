/*
 * Maps StructuredTimeData to a JSON object with one key, Entries, whose array is handled by a
 * List<TimeEntry> adapter from the shared Moshi instance. Reading accepts a missing Entries key
 * and defaults it to an empty list through a constructor found by reflection, but rejects an
 * explicit null. Writing always emits the key.
 */
package io.dranotro.model.openinghours

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StructuredTimeDataJsonAdapter(moshi: Moshi) : JsonAdapter<StructuredTimeData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("Entries")

    /**
     * The list type is built at runtime as a parameterized type, so Moshi can find an adapter for
     * each TimeEntry element.
     */
    private val listOfTimeEntryAdapter: JsonAdapter<List<TimeEntry>> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java, TimeEntry::class.java),
                    emptySet(), "Entries")

    @Volatile
    private var constructorRef: Constructor<StructuredTimeData>? = null

    override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("StructuredTimeData").append(')') }

    override fun fromJson(reader: JsonReader): StructuredTimeData? {
        var entries: List<TimeEntry>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    entries = listOfTimeEntryAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("Entries", "Entries", reader)
                    mask0 = mask0 and (1.inv())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 means the single bit was cleared, so entries was read and is non-null. An object with
        // only unknown keys keeps the mask at -1 and reaches the else branch, where Entries
        // becomes an empty list.
        return if (mask0 == -2) {
            StructuredTimeData(
                    Entries = entries!!
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            (this.constructorRef ?: StructuredTimeData::class.java.getDeclaredConstructor(List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }).newInstance(entries, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: StructuredTimeData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Entries")
        listOfTimeEntryAdapter.toJson(writer, value.Entries)
        writer.endObject()
    }
}
