/*
 * Turns MolliePaymentResult into a JSON object and back, keyed Id and Url, both required non-null
 * strings. One String adapter taken from the Moshi passed in serves both fields; fromJson matches
 * each key against a fixed name table and builds the object only after the reader closes it.
 */
package io.dranotro.model.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import kotlin.collections.emptySet

class MolliePaymentResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MolliePaymentResult>() {
    /**
     * Index order here must match the when branches in fromJson: Id is 0, Url is 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Id", "Url")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "Id")

    /**
     * Capacity 41 is the exact length: 21 for the prefix, 19 for the class name, 1 for the
     * bracket.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("MolliePaymentResult").append(')')
    }

    override fun fromJson(reader: JsonReader): MolliePaymentResult {
        var Id: String? = null
        var Url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unlisted key yields -1 and its name and value are skipped; a repeated key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> Id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("Id",
                        "Id", reader)
                1 -> Url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("Url",
                        "Url", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MolliePaymentResult(
                Id = Id ?: throw Util.missingProperty("Id", "Id", reader),
                Url = Url ?: throw Util.missingProperty("Url", "Url", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: MolliePaymentResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Id")
        stringAdapter.toJson(writer, value_.Id)
        writer.name("Url")
        stringAdapter.toJson(writer, value_.Url)
        writer.endObject()
    }
}
