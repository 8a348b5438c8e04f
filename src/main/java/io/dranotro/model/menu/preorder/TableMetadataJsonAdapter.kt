/*
 * Converts TableMetadata to and from a JSON object with four required keys: ExternalId,
 * ThirdPartyId, StoreId and Type. fromJson reads the keys in any order into local nullable
 * variables and builds the object only after the closing brace, so a missing key is reported after
 * the whole object has been read. toJson writes the four keys back in a fixed order. The three
 * delegate adapters are fetched from the Moshi instance once, when the adapter is constructed.
 */
package io.dranotro.model.menu.preorder

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TableMetadataJsonAdapter(moshi: Moshi) : JsonAdapter<TableMetadata>() {
    /**
     * The position of each name here is the index that selectName returns, so the when branches
     * below depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ExternalId", "ThirdPartyId",
            "StoreId", "Type")

    /**
     * One string adapter serves both ExternalId and ThirdPartyId.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "ExternalId")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "StoreId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "Type")

    override fun toString(): String = "GeneratedJsonAdapter(${"TableMetadata"})"

    override fun fromJson(reader: JsonReader): TableMetadata {
        var ExternalId: String? = null
        var ThirdPartyId: String? = null
        var StoreId: Long? = null
        var Type: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
            // A JSON null fails here instead of leaving the field null, and a repeated key
            // overwrites the earlier value.
            0 -> ExternalId = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("ExternalId", "ExternalId", reader)
            1 -> ThirdPartyId = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("ThirdPartyId", "ThirdPartyId", reader)
            2 -> StoreId = longAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("StoreId", "StoreId", reader)
            3 -> Type = intAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("Type", "Type", reader)
            -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
            }
            }
        }
        reader.endObject()
        // Any key that never appeared is still null here and fails as a missing property. For
        // example, an object with only ExternalId and StoreId fails on ThirdPartyId first, because
        // arguments are checked in this order.
        return TableMetadata(
                ExternalId = ExternalId ?: throw Util.missingProperty("ExternalId", "ExternalId",
                        reader),
        ThirdPartyId = ThirdPartyId ?: throw Util.missingProperty("ThirdPartyId", "ThirdPartyId",
                        reader),
        StoreId = StoreId ?: throw Util.missingProperty("StoreId", "StoreId", reader),
        Type = Type ?: throw Util.missingProperty("Type", "Type", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TableMetadata?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ExternalId")
        stringAdapter.toJson(writer, value_.ExternalId)
        writer.name("ThirdPartyId")
        stringAdapter.toJson(writer, value_.ThirdPartyId)
        writer.name("StoreId")
        longAdapter.toJson(writer, value_.StoreId)
        writer.name("Type")
        intAdapter.toJson(writer, value_.Type)
        writer.endObject()
    }
}
