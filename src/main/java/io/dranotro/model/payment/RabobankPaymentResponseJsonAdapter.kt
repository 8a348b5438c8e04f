/*
 * Maps a JSON object with one required string key, redirectUrl, to the response type and back.
 * fromJson ignores unknown keys and throws on an explicit null. It reports an absent key only
 * after the whole object has been read. toJson writes only that one key.
 */
package io.dranotro.model.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RabobankPaymentResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RabobankPaymentResponse>() {
    private val options = JsonReader.Options.of("redirectUrl")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "redirectUrl")

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(")
        append("RabobankPaymentResponse")
        append(')')
    }

    override fun fromJson(reader: JsonReader): RabobankPaymentResponse {
        reader.beginObject()
        var redirectUrlVal: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    redirectUrlVal = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("redirectUrl", "redirectUrl", reader)
                }
                -1 -> {
                    // An unmatched name stays unread, so both the name and its value are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key raises missingProperty, while an explicit null raised unexpectedNull
        // inside the loop. If the key is repeated, the last value wins.
        return redirectUrlVal?.let { RabobankPaymentResponse(it) } ?:
            throw Util.missingProperty("redirectUrl", "redirectUrl", reader)
    }

    override fun toJson(writer: JsonWriter, response: RabobankPaymentResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("redirectUrl")
        stringAdapter.toJson(writer, response.redirectUrl)
        writer.endObject()
    }
}
