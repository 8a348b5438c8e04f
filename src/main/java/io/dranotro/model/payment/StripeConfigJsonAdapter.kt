/*
 * Reads and writes the payment configuration as a JSON object keyed by its property names.
 * fromJson stores each key in a nullable local and throws on an explicit null for the four
 * required keys. It checks for absent keys only while building the result. The nested optional
 * object is read and written by an adapter for its own type, so that type's rules apply.
 */
package io.dranotro.model.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StripeConfigJsonAdapter(moshi: Moshi) : JsonAdapter<StripeConfig>() {
    /**
     * The when branches in fromJson match these indices, so this order and those branches must
     * change together.
     */
    private val options = JsonReader.Options.of(
        "PublishableKey",
        "LiveMode",
        "CustomerId",
        "EphemeralKeySecret",
        "GooglePay"
    )
    /**
     * One string adapter serves all three string properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "PublishableKey")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "LiveMode")
    /**
     * No null check follows its read, so whatever it returns, including null, is kept as the
     * result.
     */
    private val nullableGooglePayAdapter: JsonAdapter<StripeConfig.GooglePayConfig?> = moshi.adapter(
        StripeConfig.GooglePayConfig::class.java,
        emptySet(),
        "GooglePay"
    )

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(")
        append("StripeConfig")
        append(')')
    }

    override fun fromJson(reader: JsonReader): StripeConfig {
        reader.beginObject()
        var publishableKeyVal: String? = null
        // Null here means the key has not been seen yet. Required properties have no fallback, so
        // any value still null after the loop fails the build.
        var liveModeVal: Boolean? = null
        var customerIdVal: String? = null
        var ephemeralKeySecretVal: String? = null
        var googlePayVal: StripeConfig.GooglePayConfig? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    publishableKeyVal = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("PublishableKey", "PublishableKey", reader)
                }
                1 -> {
                    liveModeVal = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("LiveMode", "LiveMode", reader)
                }
                2 -> {
                    customerIdVal = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("CustomerId", "CustomerId", reader)
                }
                3 -> {
                    ephemeralKeySecretVal = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("EphemeralKeySecret", "EphemeralKeySecret", reader)
                }
                4 -> googlePayVal = nullableGooglePayAdapter.fromJson(reader)
                -1 -> {
                    // Skips unknown keys, name first, because selectName leaves an unmatched name
                    // unread.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Named arguments are evaluated in order, so when several keys are missing, the error
        // names the first one here. For example, PublishableKey is reported before LiveMode.
        return StripeConfig(
            PublishableKey = publishableKeyVal ?: throw Util.missingProperty("PublishableKey", "PublishableKey", reader),
            LiveMode = liveModeVal ?: throw Util.missingProperty("LiveMode", "LiveMode", reader),
            CustomerId = customerIdVal ?: throw Util.missingProperty("CustomerId", "CustomerId", reader),
            EphemeralKeySecret = ephemeralKeySecretVal ?: throw Util.missingProperty("EphemeralKeySecret", "EphemeralKeySecret", reader),
            GooglePay = googlePayVal
        )
    }

    override fun toJson(writer: JsonWriter, config: StripeConfig?) {
        if (config == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("PublishableKey")
        stringAdapter.toJson(writer, config.PublishableKey)
        writer.name("LiveMode")
        booleanAdapter.toJson(writer, config.LiveMode)
        writer.name("CustomerId")
        stringAdapter.toJson(writer, config.CustomerId)
        writer.name("EphemeralKeySecret")
        stringAdapter.toJson(writer, config.EphemeralKeySecret)
        // This name is written even when the nested value is null.
        writer.name("GooglePay")
        nullableGooglePayAdapter.toJson(writer, config.GooglePay)
        writer.endObject()
    }
}
