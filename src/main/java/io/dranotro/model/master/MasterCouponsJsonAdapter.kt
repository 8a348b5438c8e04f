/*
 * Reads and writes MasterCoupons as a JSON object keyed Updated, Deleted and IntegrityCheck, using
 * per-type Moshi adapters looked up once when this adapter is built. Unknown keys are skipped,
 * absent ones default to empty, and output always contains all three keys.
 */
package io.dranotro.model.master

import com.dranotro.android.utils.backend.content.MasterCoupon
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MasterCouponsJsonAdapter(
        moshi: Moshi
) : JsonAdapter<MasterCoupons>() {
    /**
     * The when branches below rely on this order, because a matched name maps to its index here.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Updated", "Deleted", "IntegrityCheck")

    private val listOfMasterCouponAdapter: JsonAdapter<List<MasterCoupon>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, MasterCoupon::class.java), emptySet(), "Updated")

    private val listOfLongAdapter: JsonAdapter<List<Long>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType), emptySet(), "Deleted")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "IntegrityCheck")

    override fun toString(): String = "GeneratedJsonAdapter(" + "MasterCoupons" + ")"

    override fun fromJson(reader: JsonReader): MasterCoupons {
        reader.beginObject()

        // Each stays null until its key is read, which lets the return below tell absent keys
        // apart.
        var updated: List<MasterCoupon>? = null
        var deleted: List<Long>? = null
        var integrityCheck: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
            0 -> updated = listOfMasterCouponAdapter.fromJson(reader) ?: throw Util.unexpectedNull("Updated", "Updated", reader)
            // A null Deleted value fails with a JsonDataException naming the field, but a missing
            // Deleted key is allowed.
            1 -> deleted = listOfLongAdapter.fromJson(reader) ?: throw Util.unexpectedNull("Deleted", "Deleted", reader)
            2 -> integrityCheck = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("IntegrityCheck", "IntegrityCheck", reader)
            -1 -> {
                // If only the name were skipped, its value would be read as the next name.
                reader.skipName()
                reader.skipValue()
            }
            }
        }
        reader.endObject()
        // Input {} therefore decodes to two empty lists and an empty string.
        return MasterCoupons(updated ?: emptyList(),
                deleted ?: emptyList(),
                integrityCheck ?: "")
    }

    override fun toJson(writer: JsonWriter, coupons: MasterCoupons?) {
        if (coupons == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in the options order, whatever order the input used.
        writer.beginObject()
        writer.name("Updated")
        listOfMasterCouponAdapter.toJson(writer, coupons.Updated)
        writer.name("Deleted")
        listOfLongAdapter.toJson(writer, coupons.Deleted)
        writer.name("IntegrityCheck")
        stringAdapter.toJson(writer, coupons.IntegrityCheck)
        writer.endObject()
    }
}
