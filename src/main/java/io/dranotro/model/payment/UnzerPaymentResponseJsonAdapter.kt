/*
 * Maps UnzerPaymentResponse to and from a JSON object with Moshi. selectName picks a branch for
 * each key, values collect in nullable locals, and the response is built only after the whole
 * object has been read. Both fields share one string adapter.
 */
package io.dranotro.model.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UnzerPaymentResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UnzerPaymentResponse>() {
    /**
     * The position of a name in this list is the index the when branches match, so adding a key
     * means adding a branch with the same index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("RedirectUrl", "PaypageId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(), "RedirectUrl")
    override fun fromJson(reader: JsonReader): UnzerPaymentResponse {
        var redirectUrl: String? = null
        var paypageId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    redirectUrl = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("RedirectUrl", "RedirectUrl", reader)
                1 ->
                    paypageId = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("PaypageId", "PaypageId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are discarded, so extra fields in the response do not make
                    // parsing fail.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared throws missingProperty here, which is separate from the
        // unexpectedNull thrown above for a key present with JSON null.
        return UnzerPaymentResponse(
            RedirectUrl = redirectUrl ?: throw Util.missingProperty("RedirectUrl", "RedirectUrl", reader),
            PaypageId = paypageId ?: throw Util.missingProperty("PaypageId", "PaypageId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: UnzerPaymentResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("RedirectUrl")
        stringAdapter.toJson(writer, value_.RedirectUrl)
        writer.name("PaypageId")
        stringAdapter.toJson(writer, value_.PaypageId)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("UnzerPaymentResponse").append(')') }
}
