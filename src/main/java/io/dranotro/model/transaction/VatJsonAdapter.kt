/*
 * Converts Vat to and from a JSON object with two required numbers and one optional number,
 * reading keys in any order and skipping unknown ones. Required values are checked only after the
 * object closes, and toJson writes all three keys in declaration order.
 */
package io.dranotro.model.transaction

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

@Suppress("KotlinConstantConditions") class VatJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Vat>() {
    private val options: JsonReader.Options = JsonReader.Options.of("VatInPercent", "VatAmount",
            "GrossAmount")
    /**
     * Both required fields share this one adapter, since they have the same non-null Double type.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
            emptySet(), "VatInPercent")
    /**
     * The boxed Double type gives an adapter that reads and writes a JSON null as null, which
     * GrossAmount needs.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
            moshi.adapter(Double::class.javaObjectType, emptySet(), "GrossAmount")

    override fun toString(): String = buildString(25) {
            append("GeneratedJsonAdapter(").append("Vat").append(')') }

    override fun fromJson(reader: JsonReader): Vat {
        var VatInPercent: Double? = null
        var VatAmount: Double? = null
        var GrossAmount: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    VatInPercent = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "VatInPercent", "VatInPercent", reader)
                }
                1 -> {
                    VatAmount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "VatAmount", "VatAmount", reader)
                }
                // A null or absent GrossAmount stays null; for example
                // {"VatInPercent":19,"VatAmount":1.9} yields a Vat whose GrossAmount is null.
                2 -> GrossAmount = nullableDoubleAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing required key throws here, while an explicit null already failed inside the
        // loop.
        return Vat(
            VatInPercent = VatInPercent ?: throw Util.missingProperty("VatInPercent",
                    "VatInPercent", reader),
            VatAmount = VatAmount ?: throw Util.missingProperty("VatAmount", "VatAmount", reader),
            GrossAmount = GrossAmount
        )
    }

    /**
     * Throws for a null Vat, so callers with nullable values must wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: Vat?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("VatInPercent")
        doubleAdapter.toJson(writer, value.VatInPercent)
        writer.name("VatAmount")
        doubleAdapter.toJson(writer, value.VatAmount)
        writer.name("GrossAmount")
        nullableDoubleAdapter.toJson(writer, value.GrossAmount)
        writer.endObject()
    }
}
