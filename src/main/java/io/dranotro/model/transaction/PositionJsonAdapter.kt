/*
 * Converts Position objects to and from JSON objects through Moshi. At construction the Moshi
 * instance supplies one delegate adapter per field type, and both directions reuse them. fromJson
 * accepts the keys in any order, matches each one against the options table by index, and holds
 * the values in nullable locals. Only after the whole object is read does it check the required
 * fields and build the Position. toJson writes the seven properties under the same key names,
 * always in one fixed order.
 */
package io.dranotro.model.transaction

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PositionJsonAdapter(moshi: Moshi): JsonAdapter<Position>()  {

    /**
     * The position of each name in this list is the case number that selectName returns in
     * fromJson. Reordering these strings therefore requires renumbering the when branches to
     * match.
     */
    private val options = JsonReader.Options.of("ProductId",
            "Name",
            "ProductProps",
            "ImageUrl",
            "Amount",
            "CurrentGrossPrice",
            "VatInPercent")

    /**
     * The third argument only names the property, which Moshi uses in its error messages. This
     * adapter serves ProductId, the one required string field.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "ProductId")
    /**
     * This adapter is shared by Name and ImageUrl, both of which may be null or absent.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "Name")

    private val nullableMapOfStringStringAdapter = moshi.adapter<kotlin.collections.Map<String, String>?>(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), kotlin.collections.emptySet(), "ProductProps")
    /**
     * Amount and CurrentGrossPrice are looked up as primitive types, while VatInPercent uses the
     * boxed javaObjectType so that it can hold null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, kotlin.collections.emptySet(), "Amount")
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType, kotlin.collections.emptySet(), "CurrentGrossPrice")
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, kotlin.collections.emptySet(), "VatInPercent")

    /**
     * An unknown key is skipped, and a repeated key simply overwrites the earlier value, so the
     * last one wins. For example, {"ProductId":"a","Amount":2,"CurrentGrossPrice":1.5} yields a
     * Position whose Name, ProductProps, ImageUrl and VatInPercent are all null.
     */
    override fun fromJson(reader: JsonReader): Position? {
        // Every local starts as null so that after the loop an absent required key can be
        // detected.
        var productId: String? = null
        var name: String? = null
        var productProps: Map<String, String>? = null
        var imageUrl: String? = null
        var amount: Int? = null
        var currentGrossPrice: Double? = null
        var vatInPercent: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Both calls are needed: skipName consumes the unmatched key and skipValue
                    // consumes its whole value, even a nested object or array.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                0 -> {
                    // A key that is present with a JSON null fails here with unexpectedNull. This
                    // is reported differently from an absent key, which fails later with
                    // missingProperty.
                    productId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ProductId", "ProductId", reader)
                    continue
                }
                1 -> {
                    // An explicit null and a missing key both leave name as null.
                    name = this.nullableStringAdapter.fromJson(reader)
                    continue
                }
                2 -> {
                    productProps = this.nullableMapOfStringStringAdapter.fromJson(reader)
                    continue
                }
                3 -> {
                    imageUrl = this.nullableStringAdapter.fromJson(reader)
                    continue
                }
                4 -> {
                    amount = (this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("Amount", "Amount", reader))
                    continue
                }
                5 -> {
                    currentGrossPrice = (this.doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("CurrentGrossPrice", "CurrentGrossPrice", reader))
                    continue
                }
                6 -> {
                    vatInPercent = this.nullableDoubleAdapter.fromJson(reader)
                    continue
                }
                else -> {
                }
            }
        }
        reader.endObject()
        // These checks run only after endObject. The first absent field, taken in the order
        // ProductId, Amount, CurrentGrossPrice, is the one reported.
        if (productId == null) {
            throw Util.missingProperty("ProductId", "ProductId", reader)
        }
        if (amount == null) {
            throw Util.missingProperty("Amount", "Amount", reader)
        }
        if (currentGrossPrice == null) {
            throw Util.missingProperty("CurrentGrossPrice", "CurrentGrossPrice", reader)
        }
        val productId2 = productId
        val amount2 = amount.toInt()
        // The arguments are positional, so they must follow the Position constructor's parameter
        // order.
        return Position(productId2, name, productProps, imageUrl, amount2, currentGrossPrice.toDouble(), vatInPercent)

    }

    /**
     * A null Position is rejected rather than written as JSON null. Callers that need null support
     * must wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: Position?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ProductId")
        this.stringAdapter.toJson(writer, value_.ProductId)
        writer.name("Name")
        this.nullableStringAdapter.toJson(writer, value_.Name)
        writer.name("ProductProps")
        this.nullableMapOfStringStringAdapter.toJson(writer, value_.ProductProps)
        writer.name("ImageUrl")
        this.nullableStringAdapter.toJson(writer, value_.ImageUrl)
        writer.name("Amount")
        this.intAdapter.toJson(writer, value_.Amount)
        writer.name("CurrentGrossPrice")
        this.doubleAdapter.toJson(writer, value_.CurrentGrossPrice)
        writer.name("VatInPercent")
        this.nullableDoubleAdapter.toJson(writer, value_.VatInPercent)
        writer.endObject()
    }

    /**
     * The capacity of 30 fits the fixed text that is built here.
     */
    override fun toString(): String {
        return StringBuilder(30).append("GeneratedJsonAdapter(").append("Position").append(')').toString()
    }
}
