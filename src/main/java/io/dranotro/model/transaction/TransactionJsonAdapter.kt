/*
 * Converts Transaction to and from a JSON object whose keys match the property names exactly,
 * handing each list to an element adapter resolved from Moshi at construction. fromJson reads the
 * keys in any order into local variables and checks the required fields only after the object
 * closes. toJson writes the five keys in a fixed order.
 */
package io.dranotro.model.transaction

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

@Suppress("KotlinConstantConditions") class TransactionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Transaction>() {
    /**
     * selectName returns the index of a key in this list, so this order must match branches 0 to 4
     * in fromJson; any other key yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Positions", "Returns",
            "TotalValue", "TotalVat", "PaymentMethods")
    /**
     * Positions uses a non-null list type, while Returns, TotalVat and PaymentMethods use nullable
     * list adapters that pass a JSON null through as null.
     */
    private val listOfPositionAdapter: JsonAdapter<List<Position>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Position::class.java),
            emptySet(), "Positions")
    private val nullableListOfReturnAdapter: JsonAdapter<List<Return>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Return::class.java),
            emptySet(), "Returns")
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
            emptySet(), "TotalValue")
    private val nullableListOfVatAdapter: JsonAdapter<List<Vat>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Vat::class.java),
            emptySet(), "TotalVat")
    private val nullableListOfPaymentMethodAdapter: JsonAdapter<List<PaymentMethod>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, PaymentMethod::class.java),
            emptySet(), "PaymentMethods")

    override fun toString(): String = buildString(33) {
            append("GeneratedJsonAdapter(").append("Transaction").append(')') }

    /**
     * For example {"Positions":[],"TotalValue":12.5,"Extra":1} yields an empty position list, a
     * total of 12.5 and null for the three optional lists, with Extra skipped.
     */
    override fun fromJson(reader: JsonReader): Transaction {
        var Positions: List<Position>? = null
        var Returns: List<Return>? = null
        var TotalValue: Double? = null
        var TotalVat: List<Vat>? = null
        var PaymentMethods: List<PaymentMethod>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    Positions = listOfPositionAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "Positions", "Positions", reader)
                }
                // Null and absent are treated the same for the optional lists, and a later
                // duplicate key, even a null one, replaces an earlier value.
                1 -> Returns = nullableListOfReturnAdapter.fromJson(reader)
                2 -> {
                    TotalValue = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "TotalValue", "TotalValue", reader)
                }
                3 -> TotalVat = nullableListOfVatAdapter.fromJson(reader)
                4 -> PaymentMethods = nullableListOfPaymentMethodAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing Positions or TotalValue throws here, while a value that is present but null
        // already failed inside the loop.
        return Transaction(
            Positions = Positions ?: throw Util.missingProperty("Positions", "Positions", reader),
            Returns = Returns,
            TotalValue = TotalValue ?: throw Util.missingProperty("TotalValue", "TotalValue",
                    reader),
            TotalVat = TotalVat,
            PaymentMethods = PaymentMethods
        )
    }

    override fun toJson(writer: JsonWriter, value: Transaction?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null optional lists are still passed to their adapters, so whether such a key appears as
        // null depends on the writer's null serialization setting.
        writer.beginObject()
        writer.name("Positions")
        listOfPositionAdapter.toJson(writer, value.Positions)
        writer.name("Returns")
        nullableListOfReturnAdapter.toJson(writer, value.Returns)
        writer.name("TotalValue")
        doubleAdapter.toJson(writer, value.TotalValue)
        writer.name("TotalVat")
        nullableListOfVatAdapter.toJson(writer, value.TotalVat)
        writer.name("PaymentMethods")
        nullableListOfPaymentMethodAdapter.toJson(writer, value.PaymentMethods)
        writer.endObject()
    }
}
