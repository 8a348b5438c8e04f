/*
 * Converts PopupAlert objects to and from JSON objects keyed Title, Message, Type and IssuedFor.
 * Title and Message may be null or absent. Type and IssuedFor must be present and non-null, or
 * reading throws once the object closes. Unknown keys are skipped, and writing emits all four
 * names in a fixed order.
 */
package io.dranotro.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ``` kotlin
 * // A `JsonAdapter<PopupAlert>` produced by this code
 * // will parse these members:
 * val jsonReaderOptions = options(
 *   "Title",
 *   "Message",
 *   "Type",
 *   "IssuedFor"
 * )
 * ```
 *
 * @see PopupAlert
 */
class PopupAlertJsonAdapter(moshi: Moshi) : JsonAdapter<PopupAlert>() {
    /**
     * Indices from selectName follow this order: 0 Title, 1 Message, 2 Type, 3 IssuedFor.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Title", "Message", "Type", "IssuedFor")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "Title")

    /**
     * Primitive int adapter for Type; a JSON null Type is rejected below rather than given a
     * default.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!,
            emptySet(), "Type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "IssuedFor")

    /**
     * Capacity 32 is the exact length: 21 prefix characters, 10 for PopupAlert and 1 for the
     * closing paren.
     */
    override fun toString(): String = buildString(32) {
            append("GeneratedJsonAdapter(").append("PopupAlert").append(')') }

    override fun fromJson(reader: JsonReader): PopupAlert {
        var title: String? = null
        var message: String? = null
        // Boxed so that an absent Type stays null and can be told apart from 0.
        var type: Int? = null
        var issuedFor: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, and JSON null leaves Title null.
                0 -> title = nullableStringAdapter.fromJson(reader)
                1 -> message = nullableStringAdapter.fromJson(reader)
                2 -> type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("Type", "Type",
                        reader)

                3 -> issuedFor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("IssuedFor",
                        "IssuedFor", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"Type":1,"IssuedFor":"x"} yields null Title and Message with Type 1, while
        // leaving out Type throws here.
        @Suppress("UNCHECKED_CAST")
        return PopupAlert(
                Title = title,
                Message = message,
                Type = type ?: throw Util.missingProperty("Type", "Type", reader),
                IssuedFor = issuedFor ?: throw Util.missingProperty("IssuedFor", "IssuedFor", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PopupAlert?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Title")
        nullableStringAdapter.toJson(writer, value.Title)
        writer.name("Message")
        nullableStringAdapter.toJson(writer, value.Message)
        writer.name("Type")
        intAdapter.toJson(writer, value.Type)
        writer.name("IssuedFor")
        stringAdapter.toJson(writer, value.IssuedFor)
        writer.endObject()
    }

}
