/*
 * Converts EpaperProduct to and from a JSON object with Moshi, matching keys through a prebuilt
 * Options table and delegating every number to one shared Long adapter. Reading collects fields
 * into nullable locals in whatever order the keys arrive. It builds the object only after the JSON
 * object closes, so an absent key fails with its own name. Writing emits all four keys in one
 * fixed order.
 */
package io.dranotro.model.menu

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EpaperProductJsonAdapter(moshi: Moshi) : JsonAdapter<EpaperProduct>() {
    /**
     * The order of names here fixes the indices that selectName returns, from StoreId as 0 to
     * MenuItemIndex as 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "StoreId",
        "MenuCardId",
        "MenuCategoryDescriptorId",
        "MenuItemIndex")
    /**
     * A single primitive-long adapter is reused for all four fields.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(
        Long::class.javaPrimitiveType!!, emptySet(), "StoreId")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("EpaperProduct").append(')')
    }

    override fun fromJson(reader: JsonReader): EpaperProduct {
        // Null marks a key not yet seen, and a repeated key simply overwrites the earlier value.
        var storeId: Long? = null
        var menuCardId: Long? = null
        var menuCategoryDescriptorId: Long? = null
        var menuItemIndex: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> storeId = longAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("StoreId", "StoreId", reader)
                1 -> menuCardId = longAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("MenuCardId", "MenuCardId", reader)
                2 -> menuCategoryDescriptorId = longAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("MenuCategoryDescriptorId", "MenuCategoryDescriptorId", reader)
                3 -> menuItemIndex = longAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("MenuItemIndex", "MenuItemIndex", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Absence is checked only after this, once every key has been consumed.
        reader.endObject()
        // Each missing key throws with its name; for example {"StoreId":1} gets past StoreId and
        // fails on MenuCardId.
        return EpaperProduct(
            StoreId = storeId ?: throw Util.missingProperty("StoreId", "StoreId", reader),
            MenuCardId = menuCardId ?: throw Util.missingProperty("MenuCardId", "MenuCardId", reader),
            MenuCategoryDescriptorId = menuCategoryDescriptorId ?:
                throw Util.missingProperty("MenuCategoryDescriptorId", "MenuCategoryDescriptorId", reader),
            MenuItemIndex = menuItemIndex ?: throw Util.missingProperty("MenuItemIndex", "MenuItemIndex", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: EpaperProduct?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys come out in this order regardless of the order they were read in.
        writer.beginObject()
        writer.name("StoreId")
        longAdapter.toJson(writer, value.StoreId)
        writer.name("MenuCardId")
        longAdapter.toJson(writer, value.MenuCardId)
        writer.name("MenuCategoryDescriptorId")
        longAdapter.toJson(writer, value.MenuCategoryDescriptorId)
        writer.name("MenuItemIndex")
        longAdapter.toJson(writer, value.MenuItemIndex)
        writer.endObject()
    }
}
