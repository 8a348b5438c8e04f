/*
 * Reads and writes ScanDetails as a JSON object with one required Transaction key, handing the
 * nested value to the Transaction adapter obtained from Moshi. fromJson stores the field while
 * walking the object and builds the result only after endObject. A missing or null value therefore
 * fails instead of producing a partial object.
 */
package io.dranotro.model.transaction

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

@Suppress("KotlinConstantConditions") class ScanDetailsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ScanDetails>() {
    private val options: JsonReader.Options = JsonReader.Options.of("Transaction")
    /**
     * Looked up once at construction and reused for every call, so the Moshi instance must already
     * be able to supply a Transaction adapter.
     */
    private val transactionAdapter: JsonAdapter<Transaction> =
            moshi.adapter(Transaction::class.java, emptySet(), "Transaction")

    override fun toString(): String = buildString(33) {
            append("GeneratedJsonAdapter(").append("ScanDetails").append(')') }

    override fun fromJson(reader: JsonReader): ScanDetails {
        var Transaction: Transaction? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails here, and a repeated key simply overwrites the
                    // earlier value.
                    Transaction = transactionAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "Transaction_", "Transaction", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ScanDetails(
            Transaction = Transaction ?: throw Util.missingProperty("Transaction_", "Transaction",
                    reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ScanDetails?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Transaction")
        transactionAdapter.toJson(writer, value.Transaction)
        writer.endObject()
    }
}
