/*
 * Converts OneclickTransactionResult to and from a JSON object whose keys BuyOrder, Code and
 * Status are all required and non-null. BuyOrder uses a String adapter, while Code and Status
 * share one Int adapter from the given Moshi. fromJson throws on the first JSON null it meets, and
 * after endObject throws for the first field never seen, checking in the order BuyOrder, Code,
 * Status.
 */
package io.dranotro.model.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import kotlin.collections.emptySet

class OneclickTransactionResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OneclickTransactionResult>() {
    /**
     * Indices 0, 1, 2 select the BuyOrder, Code and Status branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("BuyOrder", "Code", "Status")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "BuyOrder")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "Code")

    /**
     * 47 = 21 prefix characters + 25 of the class name + 1 bracket.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("OneclickTransactionResult").append(')')
    }

    override fun fromJson(reader: JsonReader): OneclickTransactionResult {
        var BuyOrder: String? = null
        var Code: Int? = null
        var Status: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> BuyOrder = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "BuyOrder", "BuyOrder", reader)
                1 -> Code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("Code",
                        "Code", reader)
                2 -> Status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("Status",
                        "Status", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For input {"BuyOrder":"x","Code":0} the loop ends with Status still null, so
        // missingProperty reports Status.
        return OneclickTransactionResult(
                BuyOrder = BuyOrder ?: throw Util.missingProperty("BuyOrder", "BuyOrder", reader),
                Code = Code ?: throw Util.missingProperty("Code", "Code", reader),
                Status = Status ?: throw Util.missingProperty("Status", "Status", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: OneclickTransactionResult?) {
        // Null values are refused here; nullSafe() wraps this adapter to emit JSON null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("BuyOrder")
        stringAdapter.toJson(writer, value_.BuyOrder)
        writer.name("Code")
        intAdapter.toJson(writer, value_.Code)
        writer.name("Status")
        intAdapter.toJson(writer, value_.Status)
        writer.endObject()
    }
}
