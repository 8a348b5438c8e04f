/*
 * Converts FreedomPayHppToken to and from a JSON object with three required string keys: Id,
 * CardIssuer and MaskedCardNumber. fromJson streams the object, stores each known key's value and
 * drops unknown keys with their values. After endObject it builds the token only if all three were
 * set. A JSON null on a known key fails immediately, while an absent key fails at construction.
 * toJson writes all three keys in declaration order and refuses a null token.
 */
package io.dranotro.model.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FreedomPayHppTokenJsonAdapter(moshi: Moshi) : JsonAdapter<FreedomPayHppToken>() {

    /**
     * The order here fixes the indices that selectName returns: 0 is Id, 1 is CardIssuer and 2 is
     * MaskedCardNumber, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "Id",
            "CardIssuer",
            "MaskedCardNumber"
    )
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "Id")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("FreedomPayHppToken").append(')')
    }

    override fun fromJson(reader: JsonReader): FreedomPayHppToken? {
        reader.beginObject()
        var id: String? = null
        var cardIssuer: String? = null
        var maskedCardNumber: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key repeats in the input, the later value overwrites the earlier one.
                0 ->
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("Id", "Id", reader)
                1 ->
                    cardIssuer = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("CardIssuer",
                            "CardIssuer", reader)
                2 ->
                    maskedCardNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "MaskedCardNumber", "MaskedCardNumber", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in argument order, so when both Id and CardIssuer are missing the error
        // names Id.
        return FreedomPayHppToken(
                Id = id ?: throw Util.missingProperty("Id", "Id", reader),
                CardIssuer = cardIssuer ?: throw Util.missingProperty("CardIssuer", "CardIssuer",
                        reader),
                MaskedCardNumber =
                        maskedCardNumber ?: throw Util.missingProperty("MaskedCardNumber",
                                "MaskedCardNumber", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: FreedomPayHppToken?) {
        // Null is rejected here; wrapping this adapter with nullSafe handles null before this
        // method runs.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Id")
        stringAdapter.toJson(writer, value_.Id)
        writer.name("CardIssuer")
        stringAdapter.toJson(writer, value_.CardIssuer)
        writer.name("MaskedCardNumber")
        stringAdapter.toJson(writer, value_.MaskedCardNumber)
        writer.endObject()
    }
}
