/*
 * Converts ApiError to and from a JSON object with keys Id, Msg and Message. Reading takes the
 * keys in any order, leaves any key that is missing or null as a null field, and skips unknown
 * keys. Writing always emits all three names in a fixed order.
 */
package io.dranotro.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ApiErrorJsonAdapter(moshi: Moshi) : JsonAdapter<ApiError>() {
    /**
     * The positions here are the indexes 0, 1 and 2 that selectName returns in fromJson, so
     * reordering these names would swap fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Id", "Msg", "Message")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "Id")

    /**
     * This one adapter serves both Msg and Message.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "Msg")

    override fun fromJson(reader: JsonReader): ApiError {

        reader.beginObject()

        var id: Int? = null
        var msg: String? = null
        var message: String? = null

        while (reader.hasNext()) {
            // selectName returns -1 for any name not in options.
            when (reader.selectName(options)) {
                0 ->
                    id = nullableIntAdapter.fromJson(reader)
                1 ->
                    msg = nullableStringAdapter.fromJson(reader)
                2 ->
                    message = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be skipped to keep the reader aligned on
                    // the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiError(id, msg, message)
    }

    override fun toJson(writer: JsonWriter, value_: ApiError?) {
        // This adapter rejects a null ApiError, so callers must wrap it in nullSafe().
        if (value_ == null) {
            throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("Id")
        nullableIntAdapter.toJson(writer, value_.Id)
        writer.name("Msg")
        nullableStringAdapter.toJson(writer, value_.Msg)
        writer.name("Message")
        nullableStringAdapter.toJson(writer, value_.Message)
        writer.endObject()
    }

    override fun toString(): String {
        val sb = StringBuilder(30)
        sb.append("GeneratedJsonAdapter(").append("ApiError").append(')')
        return sb.toString()
    }
}
