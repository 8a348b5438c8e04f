/*
 * Converts General to and from JSON for Moshi, using one nullable string adapter for both fields.
 * fromJson accepts keys in any order, skips unknown keys with their values, and clears one mask
 * bit per field it finds. With both fields present it calls the plain constructor. Otherwise it
 * uses Kotlin's defaults constructor, found by reflection once and then cached. toJson writes both
 * keys every time.
 */
package io.dranotro.model.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GeneralJsonAdapter(moshi: Moshi) : JsonAdapter<General>() {
    private val options: JsonReader.Options = JsonReader.Options.of("LinkText", "LinkUrl")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "LinkText")

    @Volatile
    private var constructorRef: Constructor<General>? = null

    public override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("General").append(')')
    }

    public override fun fromJson(reader: JsonReader): General {
        var LinkText: String? = null
        var LinkUrl: String? = null
        // Every bit starts set; reading LinkText clears bit 0 and reading LinkUrl clears bit 1.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    LinkText = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    LinkUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        @Suppress("UNCHECKED_CAST")
        return if (mask0 == 0xfffffffc.toInt()) {
            General( LinkText, LinkUrl)
        } else {
            // Example: JSON with only LinkText leaves mask0 at 0xfffffffe, so bit 1 stays set and
            // LinkUrl takes its default of null.
            val localConstructor = this.constructorRef ?:
                    General::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also{
                        this.constructorRef = it }
            localConstructor.newInstance( LinkText, LinkUrl, mask0, null)
        }
    }

    public override fun toJson(writer: JsonWriter, value_: General?) {
        // Throws on null instead of writing a JSON null; callers that need null output must wrap
        // the adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("LinkText")
        nullableStringAdapter.toJson(writer, value_.LinkText)
        writer.name("LinkUrl")
        nullableStringAdapter.toJson(writer, value_.LinkUrl)
        writer.endObject()
    }
}
