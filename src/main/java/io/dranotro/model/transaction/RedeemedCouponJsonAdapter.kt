/*
 * Converts RedeemedCoupon objects to and from JSON with Moshi. fromJson matches each key against
 * three names, skips unknown keys, and requires Description and RedeemedCashback before building
 * the coupon. toJson writes the same three keys in a fixed order. It goes through the getter
 * methods because the properties are private.
 */
package io.dranotro.model.transaction

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RedeemedCouponJsonAdapter(moshi: Moshi): JsonAdapter<RedeemedCoupon>() {

    /**
     * The index of each name is the case number that selectName returns in fromJson.
     */
    private val options = JsonReader.Options.of("Description", "RedeemedCashback", "TriggeredBy")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "Description")
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType, kotlin.collections.emptySet(), "RedeemedCashback")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "TriggeredBy")


    /**
     * Keys may come in any order, and a repeated key keeps its last value. For example,
     * {"Description":"d","RedeemedCashback":0.5} gives a coupon whose TriggeredBy is null.
     */
    override fun fromJson(reader: JsonReader): RedeemedCoupon? {
        var description: String? = null

        var redeemedCashback: Double? = null
        var triggeredBy: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // No continue is needed here, because a Kotlin when branch never falls through
                    // into the next one.
                    reader.skipName()
                    reader.skipValue()
                }
                // A Description key holding JSON null fails at once with unexpectedNull. An absent
                // Description fails after the loop with missingProperty.
                0 -> description = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("Description", "Description", reader)
                1 -> redeemedCashback = (this.doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("RedeemedCashback", "RedeemedCashback", reader))
                // TriggeredBy is null when the JSON value is null and also when the key is absent.
                2 -> triggeredBy = this.nullableStringAdapter.fromJson(reader)
                else -> {
                }
            }
        }
        reader.endObject()
        // Only the first missing required field is reported, checked in the order Description,
        // then RedeemedCashback.
        if (description == null) {
            throw Util.missingProperty("Description", "Description", reader)
        }
        if (redeemedCashback == null) {
            throw Util.missingProperty("RedeemedCashback", "RedeemedCashback", reader)
        }
        return RedeemedCoupon(description, redeemedCashback, triggeredBy)
    }

    /**
     * A null coupon throws rather than producing JSON null. Wrapping the adapter with nullSafe()
     * is the way to allow nulls.
     */
    override fun toJson(writer: JsonWriter, value_: RedeemedCoupon?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("Description")
            this.stringAdapter.toJson(writer, value_.getDescription())
            writer.name("RedeemedCashback")
            this.doubleAdapter.toJson(writer, value_.getRedeemedCashback())
            writer.name("TriggeredBy")
            this.nullableStringAdapter.toJson(writer, value_.getTriggeredBy())
            writer.endObject()
        }
    }

    /**
     * The StringBuilder capacity only pre-sizes the buffer for this fixed description.
     */
    override fun toString(): String {
        return StringBuilder(36).append("GeneratedJsonAdapter(").append("RedeemedCoupon").append(')').toString()
    }
}
