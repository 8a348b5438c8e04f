/*
 * Converts MasterBonusLevels to and from a JSON object keyed Updated, Deleted and IntegrityCheck,
 * passing each value to a Moshi adapter looked up once at construction. Reading accepts missing
 * and unknown keys but rejects explicit nulls, and writing always emits all three keys in that
 * order.
 */
package io.dranotro.model.master

import com.dranotro.android.utils.backend.content.MasterBonusLevel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MasterBonusLevelsJsonAdapter(
        moshi: Moshi
) : JsonAdapter<MasterBonusLevels>() {
    /**
     * selectName returns a name's position in this list, so this order must match the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Updated", "Deleted", "IntegrityCheck")

    private val listOfMasterBonusLevelAdapter: JsonAdapter<List<MasterBonusLevel>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, MasterBonusLevel::class.java), emptySet(), "Updated")

    /**
     * javaObjectType asks for the boxed java.lang.Long, which is what a generic List holds.
     */
    private val listOfLongAdapter: JsonAdapter<List<Long>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType), emptySet(), "Deleted")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "IntegrityCheck")

    override fun toString(): String = "GeneratedJsonAdapter(" + "MasterBonusLevels" + ")"

    override fun fromJson(reader: JsonReader): MasterBonusLevels {
        reader.beginObject()

        // These stay null until their key is read, and the fallbacks at the end turn that into the
        // defaults.
        var updated: List<MasterBonusLevel>? = null
        var deleted: List<Long>? = null
        var integrityCheck: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws instead of falling back, and a repeated key
                // overwrites the earlier value.
                0 -> updated = listOfMasterBonusLevelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("Updated", "Updated", reader)
                1 -> deleted = listOfLongAdapter.fromJson(reader) ?: throw Util.unexpectedNull("Deleted", "Deleted", reader)
                2 -> integrityCheck = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("IntegrityCheck", "IntegrityCheck", reader)
                -1 -> {
                    // -1 means an unlisted name; skipping both the name and its value keeps the
                    // reader on the next pair.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"Deleted":[3]} yields an empty Updated list, Deleted [3] and an empty
        // IntegrityCheck.
        return MasterBonusLevels(updated ?: emptyList(),
                deleted ?: emptyList(),
                integrityCheck ?: "")
    }

    override fun toJson(writer: JsonWriter, levels: MasterBonusLevels?) {
        if (levels == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("Updated")
        listOfMasterBonusLevelAdapter.toJson(writer, levels.Updated)
        writer.name("Deleted")
        listOfLongAdapter.toJson(writer, levels.Deleted)
        writer.name("IntegrityCheck")
        stringAdapter.toJson(writer, levels.IntegrityCheck)
        writer.endObject()
    }
}
