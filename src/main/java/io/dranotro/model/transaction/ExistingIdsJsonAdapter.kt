/*
 * Converts ExistingIds to and from a JSON object with the keys BarcodeSubmissionIds and
 * BalanceTransactionIds. Reading matches each key against a prepared option table and fills one
 * nullable local per key through a shared list adapter. The object is built only after the whole
 * JSON object has been consumed. Writing emits both keys in a fixed order.
 */
package io.dranotro.model.transaction

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ExistingIdsJsonAdapter(moshi: Moshi) : JsonAdapter<ExistingIds>() {

    /**
     * The option order sets the indexes that selectName returns: 0 for BarcodeSubmissionIds and 1
     * for BalanceTransactionIds, matching the when branches below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("BarcodeSubmissionIds", "BalanceTransactionIds")

    /**
     * One List<Long> adapter is reused for both properties because they share a type.
     */
    private val listOfLongAdapter: JsonAdapter<List<Long>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
            emptySet(), "BarcodeSubmissionIds")

    override fun fromJson(reader: JsonReader): ExistingIds? {
        reader.beginObject()
        var BarcodeSubmissionIds: List<Long>? = null
        var BalanceTransactionIds: List<Long>? = null
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value. A JSON null for either key throws at
            // once rather than at the end.
            when (reader.selectName(options)) {
                0 -> {
                    BarcodeSubmissionIds = listOfLongAdapter.fromJson(reader) ?: throw Util.unexpectedNull("BarcodeSubmissionIds",
                        "BarcodeSubmissionIds", reader)
                }
                1 -> {
                    BalanceTransactionIds = listOfLongAdapter.fromJson(reader) ?: throw Util.unexpectedNull("BalanceTransactionIds",
                        "BalanceTransactionIds", reader)
                }
                else -> {
                    // selectName returns -1 without consuming an unknown name, so the name must be
                    // skipped before its value. For example, {"Extra":5} is ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys are caught here, after endObject. An object holding only
        // BarcodeSubmissionIds fails on BalanceTransactionIds.
        return ExistingIds(
            BarcodeSubmissionIds = BarcodeSubmissionIds ?: throw Util.missingProperty("BarcodeSubmissionIds",
                "BarcodeSubmissionIds", reader),
            BalanceTransactionIds = BalanceTransactionIds ?: throw Util.missingProperty("BalanceTransactionIds",
                "BalanceTransactionIds", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ExistingIds?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in this order, and both lists are written even when they are
        // empty.
        writer.beginObject()
        writer.name("BarcodeSubmissionIds")
        listOfLongAdapter.toJson(writer, value.BarcodeSubmissionIds)
        writer.name("BalanceTransactionIds")
        listOfLongAdapter.toJson(writer, value.BalanceTransactionIds)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ExistingIds)"
}
