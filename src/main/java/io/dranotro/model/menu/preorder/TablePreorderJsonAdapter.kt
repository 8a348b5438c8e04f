/*
 * Reads and writes TablePreorder as a JSON object holding one required PreorderId number and skips
 * any other keys. fromJson collects the value while walking the object and builds the result only
 * after endObject. toJson rejects a null value and writes the single key.
 */
package io.dranotro.model.menu.preorder

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TablePreorderJsonAdapter(moshi: Moshi) : JsonAdapter<TablePreorder>() {
    private val options: JsonReader.Options = JsonReader.Options.of("PreorderId")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "PreorderId")

    override fun toString(): String = "GeneratedJsonAdapter(${"TablePreorder"})"

    override fun fromJson(reader: JsonReader): TablePreorder {
        var PreorderId: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
            // A JSON null fails at once, and a repeated PreorderId keeps the last value read.
            0 -> PreorderId = longAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("PreorderId", "PreorderId", reader)
            -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
            }
            }
        }
        reader.endObject()
        // An object without PreorderId, even an empty {}, fails here as a missing property.
        return TablePreorder(
                PreorderId = PreorderId ?: throw Util.missingProperty("PreorderId", "PreorderId",
                        reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TablePreorder?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("PreorderId")
        longAdapter.toJson(writer, value_.PreorderId)
        writer.endObject()
    }
}
