/*
 * Converts FirebaseCustomToken to and from JSON with Moshi. Reading walks the object once and
 * matches each name by its index in a fixed option list. Unknown names are skipped together with
 * their values. Environment must be present and non-null, while CustomToken may be missing or
 * null. Writing emits both names in a fixed order and refuses a null value.
 */
package io.dranotro.model.profile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FirebaseCustomTokenJsonAdapter(moshi: Moshi) :
    JsonAdapter<FirebaseCustomToken>() {
    /**
     * Index order matters here: 0 is Environment and 1 is CustomToken, matching the branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Environment", "CustomToken")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "Environment")

    private val nullableStringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "CustomToken")

    override fun fromJson(reader: JsonReader): FirebaseCustomToken {
        var Environment: String? = null
        var CustomToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for Environment fails here at once, while an absent key is
                // caught only after the loop.
                0 -> Environment = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "Environment", "Environment", reader)
                1 -> CustomToken = nullableStringAdapter.fromJson(reader)
                else -> {
                    // For an unlisted name selectName returns -1 without consuming it, so the name
                    // and its value are both skipped to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"CustomToken":"x"} reaches this point with Environment still null and throws
        // missingProperty.
        return FirebaseCustomToken(
                Environment = Environment ?: throw Util.missingProperty("Environment",
                    "Environment", reader),
                CustomToken = CustomToken
        )
    }

    override fun toJson(writer: JsonWriter, value_: FirebaseCustomToken?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Environment")
        stringAdapter.toJson(writer, value_.Environment)
        writer.name("CustomToken")
        nullableStringAdapter.toJson(writer, value_.CustomToken)
        writer.endObject()
    }

    /**
     * Capacity 41 is the exact length of the built string: a 21-character prefix, the 19-character
     * class name and the closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("FirebaseCustomToken").append(')')
    }
}
