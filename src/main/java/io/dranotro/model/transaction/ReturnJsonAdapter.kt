/*
 * Converts Return objects to and from JSON with Moshi. fromJson reads the keys in any order into
 * nullable locals and skips unknown names. After the object closes it requires every field except
 * VatInPercent and then builds the Return. toJson writes all five keys in a fixed order through
 * the getter methods, because the properties are private.
 */
package io.dranotro.model.transaction

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

class ReturnJsonAdapter(moshi: Moshi): JsonAdapter<Return>() {
    /**
     * The index of each name is the case number in fromJson's when, so the list order and the
     * branches must change together.
     */
    private val options = JsonReader.Options.of("ProductId", "Name",
            "VatInPercent",
            "Timestamp",
            "RefundValue")

    /**
     * This adapter is shared by ProductId and Name, both of which are required, non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "ProductId")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, kotlin.collections.emptySet(), "VatInPercent")

    /**
     * The JSON form of Timestamp is set by whichever Date adapter the given Moshi instance
     * resolves.
     */
    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, kotlin.collections.emptySet(), "Timestamp")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType, kotlin.collections.emptySet(), "RefundValue")



    /**
     * For example, {"ProductId":"p","Name":"n","Timestamp":…,"RefundValue":3.0} gives a Return
     * with a null VatInPercent. A repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): Return? {
        var productId: String? = null

        var name: String? = null

        var vatInPercent: Double? = null
        var timestamp: Date? = null
        var refundValue: Double? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Skipping both the name and the value moves the reader to the next key, even
                    // when the value is nested.
                    reader.skipName()
                    reader.skipValue()

                }
                // A key present with a JSON null throws unexpectedNull here. An absent key is
                // caught later by missingProperty.
                0 -> productId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ProductId", "ProductId", reader)
                1 -> name = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("Name", "Name", reader)
                // VatInPercent is optional, so both an explicit null and a missing key leave it as
                // null.
                2 -> vatInPercent = this.nullableDoubleAdapter.fromJson(reader)
                3 -> timestamp = this.dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("Timestamp", "Timestamp", reader)
                4 -> refundValue = this.doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("RefundValue", "RefundValue", reader)

            }
        }
        reader.endObject()

        // The checks run in the order ProductId, Name, Timestamp, RefundValue, and only the first
        // missing field is reported.
        if (productId == null) {
            throw Util.missingProperty("ProductId", "ProductId", reader)
        } else if (name == null) {
            throw Util.missingProperty("Name", "Name", reader)
        } else if (timestamp == null) {
            throw Util.missingProperty("Timestamp", "Timestamp", reader)
        } else {
            return if (refundValue == null) {
                throw Util.missingProperty("RefundValue", "RefundValue", reader)
            } else {
                Return(productId, name, vatInPercent, timestamp, refundValue)
            }
        }
    }

    /**
     * A null Return throws rather than being written as JSON null. Wrapping the adapter with
     * nullSafe() is needed to accept nulls.
     */
    override fun toJson(writer: JsonWriter, value_: Return?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("ProductId")
        this.stringAdapter.toJson(writer, value_.getProductId())

        writer.name("Name")
        this.stringAdapter.toJson(writer, value_.getName())

        writer.name("VatInPercent")
        this.nullableDoubleAdapter.toJson(writer, value_.getVatInPercent())

        writer.name("Timestamp")
        // The Timestamp is written in the format used by the same Date adapter that fromJson reads
        // with.
        this.dateAdapter.toJson(writer, value_.getTimestamp())

        writer.name("RefundValue")
        this.doubleAdapter.toJson(writer, value_.getRefundValue())

        writer.endObject()
    }

    /**
     * The capacity of 28 only pre-sizes the buffer for this fixed text.
     */
    override fun toString(): String {
        return StringBuilder(28).append("GeneratedJsonAdapter(").append("Return").append(')').toString()
    }


}
