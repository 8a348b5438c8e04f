/*
 * Converts PreAuthStores to and from a JSON object with the keys OtpCode and Scanner. One Moshi
 * List<Long> adapter reads and writes both values. fromJson records in a bit mask which keys it
 * read. When both keys were read it calls the primary constructor. Otherwise it calls Kotlin's
 * defaults constructor, looked up by reflection and cached, so any missing key becomes an empty
 * list. toJson always writes both keys.
 */
package io.dranotro.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PreAuthStoresJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PreAuthStores>() {
    /**
     * The position of each name here is the index that selectName returns, which matches the when
     * branches 0 and 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("OtpCode", "Scanner")

    /**
     * Both properties share this adapter because they have the same type. The "OtpCode" argument
     * only names the field in error messages.
     */
    private val listOfLongAdapter: JsonAdapter<List<Long>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
            emptySet(), "OtpCode")

    /**
     * Volatile, so a constructor cached on one thread is seen by others. A race at worst repeats
     * the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PreAuthStores>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("PreAuthStores").append(')')
    }

    override fun fromJson(reader: JsonReader): PreAuthStores? {
        var OtpCode: List<Long>? = null
        var Scanner: List<Long>? = null
        // Starts with every bit set. Reading OtpCode clears bit 0 and reading Scanner clears bit
        // 1, and the defaults constructor applies a default only where a bit is still set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here rather than falling back to the empty
                    // default.
                    OtpCode = listOfLongAdapter.fromJson(reader) ?: throw Util.unexpectedNull("OtpCode",
                            "OtpCode", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    Scanner = listOfLongAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "Scanner", "Scanner", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both properties were read: call the primary constructor directly
        return if (mask0 == 0xfffffffc.toInt()) {
            PreAuthStores(
                OtpCode = OtpCode as List<Long>,
                Scanner = Scanner as List<Long>
            )
        } else {
            // Example: input with only OtpCode leaves mask0 at -2 rather than -4, so this branch
            // runs and Scanner gets emptyList().
            val localConstructor: Constructor<PreAuthStores> = this.constructorRef ?:
                    PreAuthStores::class.java.getDeclaredConstructor(List::class.java, List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it
                    }
            // The trailing null fills the DefaultConstructorMarker parameter, which only tells the
            // defaults constructor apart from others.
            localConstructor.newInstance(
                OtpCode,
                Scanner,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PreAuthStores?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Empty lists are still written as [], so this output read back through fromJson takes the
        // direct-constructor path.
        writer.beginObject()
        writer.name("OtpCode")
        listOfLongAdapter.toJson(writer, value_.OtpCode)
        writer.name("Scanner")
        listOfLongAdapter.toJson(writer, value_.Scanner)
        writer.endObject()
    }
}
