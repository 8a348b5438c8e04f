/*
 * Converts BluecodePaymentResponse to and from a JSON object with the keys Error and Deeplink,
 * using Moshi's streaming reader and writer. fromJson walks the object's names once and keeps the
 * last value seen for each known key. It skips any other name together with its value, then builds
 * the response from the two strings. Both fields accept null or absence, so a missing key never
 * makes reading fail.
 */
package io.dranotro.model.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BluecodePaymentResponseJsonAdapter(moshi: Moshi) : JsonAdapter<BluecodePaymentResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
            "Error",
            "Deeplink"
    )
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "Error")

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("BluecodePaymentResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): BluecodePaymentResponse? {
        reader.beginObject()
        var error: String? = null
        var deeplink: String? = null
        while (reader.hasNext()) {
            // selectName returns the key's index in options, so 0 is Error and 1 is Deeplink;
            // reordering options without changing these branches would swap the two fields.
            when (reader.selectName(options)) {
                0 -> error = nullableStringAdapter.fromJson(reader)
                1 -> deeplink = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BluecodePaymentResponse(error, deeplink)
    }

    override fun toJson(writer: JsonWriter, response: BluecodePaymentResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Error")
        nullableStringAdapter.toJson(writer, response.Error)
        writer.name("Deeplink")
        nullableStringAdapter.toJson(writer, response.Deeplink)
        writer.endObject()
    }
}
