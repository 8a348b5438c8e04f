/*
 * Converts IdNamePair to and from a JSON object with keys Id and Name. Both constructor parameters
 * have defaults, so a bit mask records which keys were read. If both keys were read, the adapter
 * calls the constructor directly. Otherwise it calls Kotlin's synthetic defaults constructor
 * through reflection, so absent keys take their declared defaults.
 */
package io.dranotro.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IdNamePairJsonAdapter(moshi: Moshi) : JsonAdapter<IdNamePair>() {
    private val options: JsonReader.Options = JsonReader.Options.of("Id", "Name")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter<Long>(Long::class.javaPrimitiveType, emptySet(), "Id")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter<String>(String::class.java, emptySet(), "Name")

    /**
     * Caches the reflective constructor lookup. A race between threads can only repeat the lookup
     * and store an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<IdNamePair>? = null

    override fun fromJson(reader: JsonReader): IdNamePair {

        reader.beginObject()

        // This 0L is a placeholder. When Id is absent, its mask bit stays set and the constructor
        // substitutes its own default instead.
        var id = 0L
        var name: String? = null

        // Every bit starts set. Bit 0 stands for Id and bit 1 for Name, and each bit is cleared
        // once its key is read.
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here rather than falling back to the default
                    // value.
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("Id", "Id", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("Name", "Name", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reading both keys gives -1 & ~1 & ~2 = 0xFFFFFFFC. Reading only Id leaves 0xFFFFFFFE,
        // where set bit 1 tells the defaults constructor to use Name's default.
        if (mask0 == 0xFFFFFFFC.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return IdNamePair(id, name!!)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = this.constructorRef ?: IdNamePair::class.java.getDeclaredConstructor(
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The arguments follow the getDeclaredConstructor signature: id, name (possibly null
            // and then ignored), the mask, and null for the DefaultConstructorMarker slot.
            return localConstructor.newInstance(
                    id, name, mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: IdNamePair?) {
        // A null IdNamePair is rejected, and callers must wrap this adapter in nullSafe().
        if (value_ == null) {
            throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Id")
        longAdapter.toJson(writer, value_.Id)
        writer.name("Name")
        stringAdapter.toJson(writer, value_.Name)
        writer.endObject()
    }

    override fun toString(): String {
        val sb = StringBuilder(32)
        sb.append("GeneratedJsonAdapter(").append("IdNamePair").append(')')
        return sb.toString()
    }
}
