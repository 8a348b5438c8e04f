/*
 * Converts Bootstrap to and from a JSON object with keys Timestamp, Master and Tags. It gets the
 * adapters for nested values from the Moshi instance. All three keys are required. An explicit
 * JSON null fails at once with unexpectedNull while the key is read. A key missing from the object
 * fails with missingProperty after the whole object has been consumed. Unknown keys are skipped.
 */
package io.dranotro.model

import com.dranotro.android.utils.backend.content.Tag
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import io.dranotro.model.master.Master

class BootstrapJsonAdapter(moshi: Moshi) : JsonAdapter<Bootstrap>() {
    /**
     * These indexes 0, 1 and 2 select the branches in fromJson, so their order must match the when
     * cases.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Timestamp", "Master", "Tags")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "Timestamp")

    private val masterAdapter: JsonAdapter<Master> =
        moshi.adapter(Master::class.java, emptySet(), "Master")

    /**
     * newParameterizedType describes List<Tag> so Moshi can find an adapter for the list's
     * elements.
     */
    private val listOfTagAdapter: JsonAdapter<List<Tag>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Tag::class.java), emptySet(), "Tags")

    override fun fromJson(reader: JsonReader): Bootstrap {

        reader.beginObject()

        // These nullable locals double as presence flags: a value still null after the loop means
        // its key never appeared.
        var timestamp: Long? = null
        var master: Master? = null
        var tags: List<Tag>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    timestamp = longAdapter.fromJson(reader)
                    if (timestamp == null) {
                        throw Util.unexpectedNull("Timestamp", "Timestamp", reader)
                    }
                }
                1 -> {
                    master = masterAdapter.fromJson(reader)
                    if (master == null) {
                        // The reported property name Master_ differs from the JSON key Master, and
                        // both are passed for the error message.
                        throw Util.unexpectedNull("Master_", "Master", reader)
                    }
                }
                2 -> {
                    tags = listOfTagAdapter.fromJson(reader)
                    if (tags == null) {
                        throw Util.unexpectedNull("Tags", "Tags", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Presence is checked only after the object is read, since keys may arrive in any order.
        reader.endObject()
        if (timestamp == null) {
            throw Util.missingProperty("Timestamp", "Timestamp", reader)
        }
        if (master == null) {
            throw Util.missingProperty("Master_", "Master", reader)
        }
        if (tags == null) {
            throw Util.missingProperty("Tags", "Tags", reader)
        }
        // Each value has been checked for null at this point, so the smart-cast lets them be
        // passed as non-null.
        return Bootstrap(timestamp, master, tags)
    }

    override fun toJson(writer: JsonWriter, value: Bootstrap?) {
        // A null Bootstrap is rejected, and callers that need nulls must use nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Timestamp")
        longAdapter.toJson(writer, value.Timestamp)
        writer.name("Master")
        masterAdapter.toJson(writer, value.Master)
        writer.name("Tags")
        listOfTagAdapter.toJson(writer, value.Tags)
        writer.endObject()
    }

    override fun toString(): String {
        val sb = StringBuilder(31)
        sb.append("GeneratedJsonAdapter(").append("Bootstrap").append(')')
        return sb.toString()
    }
}
