/*
 * Converts AdyenPaymentMethodsResponse to and from a JSON object with the keys ClientKey,
 * Environment and PaymentMethods. fromJson walks the object once and keeps each value in a local
 * variable. It builds the result only after the object closes, so every key must be present and
 * none may be null. toJson writes the three keys in the same order through the same two delegate
 * adapters, which are taken from the Moshi instance at construction.
 */
package io.dranotro.model.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.json.JSONObject

class AdyenPaymentMethodsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AdyenPaymentMethodsResponse>() {
    /**
     * selectName returns an index into this list, so cases 0, 1 and 2 in fromJson stand for
     * ClientKey, Environment and PaymentMethods.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ClientKey",
        "Environment", "PaymentMethods")

    /**
     * One string adapter serves both ClientKey and Environment.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "ClientKey")

    private val nullableJSONObjectAdapter: JsonAdapter<JSONObject> =
        moshi.adapter(JSONObject::class.java, emptySet(), "PaymentMethods")

    /**
     * The capacity 49 is the exact result length: 21 characters for the prefix, 27 for the class
     * name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(49) {
            append("GeneratedJsonAdapter(").append("AdyenPaymentMethodsResponse").append(')')
        }

    override fun fromJson(reader: JsonReader): AdyenPaymentMethodsResponse {
        var ClientKey: String? = null
        var Environment: String? = null
        var PaymentMethods: JSONObject? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // An explicit JSON null fails at once with unexpectedNull. A repeated key
                // overwrites the earlier value.
                0 -> ClientKey = this.stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("ClientKey", "ClientKey", reader)
                1 -> Environment = this.stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("Environment", "Environment", reader)
                2 -> PaymentMethods = this.nullableJSONObjectAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("PaymentMethods", "PaymentMethods", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key leaves its local null, and the arguments are checked in order. For
        // example, {"ClientKey":"k"} fails with missingProperty for Environment.
        return AdyenPaymentMethodsResponse(
            ClientKey = ClientKey ?: throw Util.missingProperty("ClientKey", "ClientKey", reader),
            Environment = Environment ?: throw Util.missingProperty("Environment", "Environment", reader),
            PaymentMethods = PaymentMethods ?: throw Util.missingProperty("PaymentMethods", "PaymentMethods", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AdyenPaymentMethodsResponse?) {
        if (value_ == null) {
            // There is no JSON form for a null value here, so callers that need null output use
            // the nullSafe wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ClientKey")
        this.stringAdapter.toJson(writer, value_.ClientKey)
        writer.name("Environment")
        this.stringAdapter.toJson(writer, value_.Environment)
        writer.name("PaymentMethods")
        this.nullableJSONObjectAdapter.toJson(writer, value_.PaymentMethods)
        writer.endObject()
    }
}
