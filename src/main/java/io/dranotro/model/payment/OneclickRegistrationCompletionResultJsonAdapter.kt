/*
 * Reads and writes OneclickRegistrationCompletionResult as a JSON object with keys Code,
 * CardNumber and CardType. Code goes through an Int adapter and must be present and non-null; the
 * two card fields share one nullable String adapter and may be absent or null, which leaves them
 * null. fromJson collects values by key index before building the object, and toJson writes the
 * three keys in that order.
 */
package io.dranotro.model.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import kotlin.collections.emptySet

class OneclickRegistrationCompletionResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OneclickRegistrationCompletionResult>() {
    /**
     * Positions 0, 1, 2 are the case numbers in fromJson's when.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Code", "CardNumber",
            "CardType")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "Code")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "CardNumber")

    /**
     * 58 = 21 prefix characters + 36 of the class name + 1 closing bracket.
     */
    override fun toString(): String = buildString(58) {
        append("GeneratedJsonAdapter(").append("OneclickRegistrationCompletionResult")
        append(')')
    }

    override fun fromJson(reader: JsonReader): OneclickRegistrationCompletionResult {
        var Code: Int? = null
        var CardNumber: String? = null
        var CardType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for Code throws at once, whereas a missing Code throws only after
                // the object ends.
                0 -> Code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("Code",
                        "Code", reader)
                1 -> CardNumber = nullableStringAdapter.fromJson(reader)
                2 -> CardType = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OneclickRegistrationCompletionResult(
                Code = Code ?: throw Util.missingProperty("Code", "Code", reader),
                CardNumber = CardNumber,
                CardType = CardType
        )
    }

    override fun toJson(writer: JsonWriter, value_: OneclickRegistrationCompletionResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Code")
        intAdapter.toJson(writer, value_.Code)
        writer.name("CardNumber")
        // A null card field is passed on as JSON null; whether its name is kept depends on the
        // writer's null setting.
        nullableStringAdapter.toJson(writer, value_.CardNumber)
        writer.name("CardType")
        nullableStringAdapter.toJson(writer, value_.CardType)
        writer.endObject()
    }
}
