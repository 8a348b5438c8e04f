/*
 * Converts BluecodeEnvironmentResponse to and from a JSON object with the string keys AppScheme,
 * Environment and SdkHost, all required. fromJson accepts the keys in any order, skips unknown
 * ones, and throws if any of the three is null or missing. toJson writes them back in declaration
 * order through one shared string adapter.
 */
package io.dranotro.model.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BluecodeEnvironmentResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BluecodeEnvironmentResponse>() {
    /**
     * The indices 0, 1 and 2 that selectName returns follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("AppScheme",
        "Environment", "SdkHost")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "AppScheme")

    /**
     * 49 = 21 prefix characters + 27 for the class name + 1 closing parenthesis.
     */
    override fun toString(): String = buildString(49) {
            append("GeneratedJsonAdapter(").append("BluecodeEnvironmentResponse").append(')')
        }

    override fun fromJson(reader: JsonReader): BluecodeEnvironmentResponse {
        var AppScheme: String? = null
        var Environment: String? = null
        var SdkHost: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // Each field needs a non-null string. A JSON null stops parsing with
                // unexpectedNull at the reader's current path.
                0 -> AppScheme = this.stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("AppScheme", "AppScheme", reader)
                1 -> Environment = this.stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("Environment", "Environment", reader)
                2 -> SdkHost = this.stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("SdkHost", "SdkHost", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in argument order, so an empty object reports AppScheme as the missing
        // property.
        return BluecodeEnvironmentResponse(
            AppScheme = AppScheme ?: throw Util.missingProperty("AppScheme", "AppScheme", reader),
            Environment = Environment ?: throw Util.missingProperty("Environment", "Environment", reader),
            SdkHost = SdkHost ?: throw Util.missingProperty("SdkHost", "SdkHost", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: BluecodeEnvironmentResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("AppScheme")
        this.stringAdapter.toJson(writer, value_.AppScheme)
        writer.name("Environment")
        this.stringAdapter.toJson(writer, value_.Environment)
        writer.name("SdkHost")
        this.stringAdapter.toJson(writer, value_.SdkHost)
        writer.endObject()
    }
}
