/*
 * Reads and writes BraintreeData as a JSON object whose two keys, PaymentNonce and DeviceData,
 * must both hold non-null strings. fromJson records each known key as it streams and skips unknown
 * keys. Only after endObject does it check that both keys were seen, so a JSON null fails at its
 * key and an absent key fails at construction. toJson emits both keys in a fixed order and refuses
 * a null value.
 */
package io.dranotro.model.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BraintreeDataJsonAdapter(moshi: Moshi) : JsonAdapter<BraintreeData>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
            "PaymentNonce",
            "DeviceData"
    )
    /**
     * One String adapter serves both fields, since both are non-null strings with no qualifier
     * annotations.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, setOf(), "PaymentNonce")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("BraintreeData").append(')')
    }

    override fun fromJson(reader: JsonReader): BraintreeData? {
        reader.beginObject()
        var paymentNonce: String? = null
        var deviceData: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present key holding JSON null throws at once through unexpectedNull, naming
                // the field, rather than being treated as missing.
                0 ->
                    paymentNonce = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "PaymentNonce", "PaymentNonce", reader)
                1 ->
                    deviceData = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "DeviceData", "DeviceData", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local at null, which missingProperty turns into an
        // exception; for example {"PaymentNonce":"a"} gets past the loop and fails here on
        // DeviceData.
        return BraintreeData(
                PaymentNonce = paymentNonce ?: throw Util.missingProperty("PaymentNonce",
                        "PaymentNonce", reader),
                DeviceData = deviceData ?: throw Util.missingProperty("DeviceData", "DeviceData",
                        reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: BraintreeData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("PaymentNonce")
        stringAdapter.toJson(writer, value_.PaymentNonce)
        writer.name("DeviceData")
        stringAdapter.toJson(writer, value_.DeviceData)
        writer.endObject()
    }
}
