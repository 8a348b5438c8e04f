/*
 * Reads and writes LinkCard JSON objects with Moshi, mapping Token and PIN by name index. Token
 * must appear with a non-null value, while PIN stays null when it is missing or null. Unlisted
 * names are skipped together with their values. Writing emits Token and then PIN, and a null
 * LinkCard is refused rather than written.
 */
package io.dranotro.model.profile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LinkCardJsonAdapter(moshi: Moshi) : JsonAdapter<LinkCard>() {
    private val options: JsonReader.Options = JsonReader.Options.of("Token", "PIN")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "Token")

    private val nullableStringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "PIN")

    override fun fromJson(reader: JsonReader): LinkCard {
        var Token: String? = null
        var PIN: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null Token throws unexpectedNull here, while a Token key that never
                // appears is reported later by missingProperty.
                0 -> Token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("Token",
                    "Token", reader)
                1 -> PIN = nullableStringAdapter.fromJson(reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"PIN":"1","extra":2} skips extra, sets PIN to "1" and then throws because
        // Token stayed null.
        return LinkCard(
                Token = Token ?: throw Util.missingProperty("Token", "Token", reader),
                PIN = PIN
        )
    }

    override fun toJson(writer: JsonWriter, value_: LinkCard?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Token")
        stringAdapter.toJson(writer, value_.Token)
        writer.name("PIN")
        nullableStringAdapter.toJson(writer, value_.PIN)
        writer.endObject()
    }

    /**
     * 30 equals the length of the built string: a 21-character prefix, the 8-character class name
     * and the closing parenthesis.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("LinkCard").append(')')
    }
}
