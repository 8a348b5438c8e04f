/*
 * Maps OneclickRegistrationResult to and from a JSON object with keys Url, Token and
 * AlreadyRegistered. Every field is nullable, so fromJson does not fail for a missing key or a
 * JSON null: it starts each value at null and fills it in as keys arrive. An empty object {} thus
 * yields all three fields null.
 */
package io.dranotro.model.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import kotlin.collections.emptySet

class OneclickRegistrationResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OneclickRegistrationResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("Url", "Token",
            "AlreadyRegistered")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "Url")

    /**
     * javaObjectType asks for the boxed Boolean so the adapter can carry null rather than a
     * primitive boolean.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "AlreadyRegistered")

    /**
     * 48 = 21 prefix characters + 26 of the class name + 1 for the bracket.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("OneclickRegistrationResult").append(')')
    }

    override fun fromJson(reader: JsonReader): OneclickRegistrationResult {
        var Url: String? = null
        var Token: String? = null
        var AlreadyRegistered: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys come back as -1 and are skipped; a key given twice keeps its last
            // value.
            when (reader.selectName(options)) {
                0 -> Url = nullableStringAdapter.fromJson(reader)
                1 -> Token = nullableStringAdapter.fromJson(reader)
                2 -> AlreadyRegistered = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OneclickRegistrationResult(
                Url = Url,
                Token = Token,
                AlreadyRegistered = AlreadyRegistered
        )
    }

    override fun toJson(writer: JsonWriter, value_: OneclickRegistrationResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Url")
        nullableStringAdapter.toJson(writer, value_.Url)
        writer.name("Token")
        nullableStringAdapter.toJson(writer, value_.Token)
        writer.name("AlreadyRegistered")
        nullableBooleanAdapter.toJson(writer, value_.AlreadyRegistered)
        writer.endObject()
    }
}
