/*
 * Converts PayPalPlusDePaymentResult to and from a JSON object with the keys ApprovalUrl, Country
 * and Environment. When reading, each key is matched by index against a prebuilt options table.
 * Its value is decoded through one shared String adapter, and unknown keys are skipped. After the
 * object closes, all three values must be present. Writing always emits the three keys in a fixed
 * order.
 */
package io.dranotro.model.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PayPalPlusDePaymentResultJsonAdapter(moshi: Moshi) : JsonAdapter<PayPalPlusDePaymentResult>() {
    /**
     * The position of each name here is the index selectName returns, so this order must match the
     * 0, 1 and 2 branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ApprovalUrl", "Country",
            "Environment")
    /**
     * One String adapter is reused for all three properties, both when reading and when writing.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "ApprovalUrl")

    override fun toString(): String = buildString(47) {
            append("GeneratedJsonAdapter(").append("PayPalPlusDePaymentResult").append(')') }

    override fun fromJson(reader: JsonReader): PayPalPlusDePaymentResult {
        // Each local stays null until its key is read; if a key appears twice, the last value
        // wins.
        var ApprovalUrl: String? = null
        var Country: String? = null
        var Environment: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here at once, while a key that is absent is caught
                // only after the loop.
                0 -> ApprovalUrl = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("ApprovalUrl", "ApprovalUrl", reader)
                1 -> Country = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("Country", "Country", reader)
                2 -> Environment = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("Environment", "Environment", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key never seen throws missingProperty; for example
        // {"ApprovalUrl":"a","Country":"DE"} fails on Environment.
        return PayPalPlusDePaymentResult(
                ApprovalUrl = ApprovalUrl ?: throw Util.missingProperty("ApprovalUrl",
                        "ApprovalUrl", reader),
                Country = Country ?: throw Util.missingProperty("Country", "Country", reader),
                Environment = Environment ?: throw Util.missingProperty("Environment",
                        "Environment", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PayPalPlusDePaymentResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in fixed order whatever order they were read in, so a read then write
        // can reorder fields and drops unknown keys.
        writer.beginObject()
        writer.name("ApprovalUrl")
        stringAdapter.toJson(writer, value_.ApprovalUrl)
        writer.name("Country")
        stringAdapter.toJson(writer, value_.Country)
        writer.name("Environment")
        stringAdapter.toJson(writer, value_.Environment)
        writer.endObject()
    }
}
