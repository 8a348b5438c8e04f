/*
 * Converts Image objects to and from JSON objects keyed Guid, QuestionId, ProductId and Filename.
 * Moshi supplies the string and nullable Long adapters once at construction, and both directions
 * pass each field to them. Reading collects fields in any key order into locals and builds the
 * Image only after the object closes, so missing required keys are caught at that point.
 */
package io.dranotro.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ``` kotlin
 * // A `JsonAdapter<Image>` produced by this code
 * // will parse these members:
 * val jsonReaderOptions = options(
 *   "Guid",
 *   "QuestionId",
 *   "ProductId",
 *   "Filename"
 * )
 * ```
 *
 * @see Image
 */
class ImageJsonAdapter(moshi: Moshi) : JsonAdapter<Image>() {
    /**
     * Key order here fixes the indices selectName returns: 0 Guid, 1 QuestionId, 2 ProductId, 3
     * Filename.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Guid", "QuestionId", "ProductId",
            "Filename")

    /**
     * Shared by Guid and Filename; a JSON null for either one throws during reading.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "Guid")

    /**
     * Uses the boxed Long class so QuestionId and ProductId may be JSON null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
            moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "QuestionId")

    /**
     * Capacity 27 is the exact length: 21 prefix characters, 5 for Image and 1 for the closing
     * paren.
     */
    override fun toString(): String = buildString(27) {
            append("GeneratedJsonAdapter(").append("Image").append(')') }

    override fun fromJson(reader: JsonReader): Image {
        var guid: String? = null
        var questionId: Long? = null
        var productId: Long? = null
        var filename: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> guid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("Guid", "Guid",
                        reader)

                // A JSON null or absent ID leaves the value null, and a repeated key overwrites
                // the earlier value.
                1 -> questionId = nullableLongAdapter.fromJson(reader)
                2 -> productId = nullableLongAdapter.fromJson(reader)
                3 -> filename = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("Filename",
                        "Filename", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"Guid":"a","Filename":"b","X":1} skips X and yields an Image with both IDs
        // null, while omitting Filename throws here instead.
        @Suppress("UNCHECKED_CAST")
        return Image(
                Guid = guid ?: throw Util.missingProperty("Guid", "Guid", reader),
                Filename = filename ?: throw Util.missingProperty("Filename", "Filename", reader),
                QuestionId = questionId,
                ProductId = productId
        )
    }

    override fun toJson(writer: JsonWriter, value: Image?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Guid")
        stringAdapter.toJson(writer, value.Guid)
        writer.name("QuestionId")
        nullableLongAdapter.toJson(writer, value.QuestionId)
        writer.name("ProductId")
        nullableLongAdapter.toJson(writer, value.ProductId)
        writer.name("Filename")
        stringAdapter.toJson(writer, value.Filename)
        writer.endObject()
    }

}
