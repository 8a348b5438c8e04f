/*
 * Converts AdyenPaymentResponse to and from a JSON object with the keys Action, RefusalReason,
 * ResultCode and Success. fromJson sends each key, by its index in the options list, to one of
 * three delegate adapters and skips unknown keys. Only Success is checked for presence and
 * non-null. The other three fields may be absent or null, and then they stay null. toJson writes
 * all four keys in that order.
 */
package io.dranotro.model.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.json.JSONObject

class AdyenPaymentResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AdyenPaymentResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("Action", "RefusalReason",
        "ResultCode", "Success")

    private val nullableJSONObjectAdapter: JsonAdapter<JSONObject?> =
        moshi.adapter(JSONObject::class.java, emptySet(), "Action")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "RefusalReason")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "Success")

    /**
     * Capacity 42 = 21 for the prefix + 20 for the class name + 1 for the parenthesis.
     */
    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("AdyenPaymentResponse").append(')')
        }

    override fun fromJson(reader: JsonReader): AdyenPaymentResponse {
        var Action: JSONObject? = null
        var RefusalReason: String? = null
        var ResultCode: String? = null
        var Success: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // An absent key and an explicit null both leave Action, RefusalReason and
                // ResultCode null, so the result cannot tell them apart.
                0 -> Action = this.nullableJSONObjectAdapter.fromJson(reader)
                1 -> RefusalReason = this.nullableStringAdapter.fromJson(reader)
                2 -> ResultCode = this.nullableStringAdapter.fromJson(reader)
                // Success is read as a primitive boolean, and a JSON null throws here. Input such
                // as {"ResultCode":"x"}, with no Success key, instead fails with missingProperty
                // below.
                3 -> Success = this.booleanAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("Success", "Success", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value are consumed, even a nested object or array, so
                    // the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AdyenPaymentResponse(
            Action = Action,
            RefusalReason = RefusalReason,
            ResultCode = ResultCode,
            Success = Success ?: throw Util.missingProperty("Success", "Success", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AdyenPaymentResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Action")
        // Null fields are passed on to the nullable adapters and are not skipped here.
        this.nullableJSONObjectAdapter.toJson(writer, value_.Action)
        writer.name("RefusalReason")
        this.nullableStringAdapter.toJson(writer, value_.RefusalReason)
        writer.name("ResultCode")
        this.nullableStringAdapter.toJson(writer, value_.ResultCode)
        writer.name("Success")
        this.booleanAdapter.toJson(writer, value_.Success)
        writer.endObject()
    }
}
