/*
 * Reads and writes ReusablePackagingType as a JSON object with the keys Id, Name and Price, and
 * skips unknown keys. While reading, a bit mask records which keys appeared. When all three keys
 * are present, the normal constructor is called. Otherwise a synthetic constructor receives the
 * mask so that absent fields take the Kotlin defaults.
 */
package io.dranotro.model.menu.preorder

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import io.dranotro.model.menu.LocalizablePrice

import java.lang.reflect.Constructor

@Suppress("unused", "ConvertToStringTemplate")
class ReusablePackagingTypeJsonAdapter(moshi: Moshi) : JsonAdapter<ReusablePackagingType>() {
    /**
     * selectName returns the index in this list (0 Id, 1 Name, 2 Price), or -1 for any other key.
     */
    private val options = JsonReader.Options.of("Id", "Name", "Price")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "Id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "Name")
    private val nullableLocalizablePriceAdapter: JsonAdapter<LocalizablePrice?> =
            moshi.adapter(LocalizablePrice::class.java, emptySet(), "Price")

    @Volatile
    private var constructorRef: Constructor<ReusablePackagingType>? = null

    override fun fromJson(reader: JsonReader): ReusablePackagingType {
        // Each key read clears one bit: bit 0 for Id, bit 1 for Name, bit 2 for Price. With all
        // three present the mask becomes 0xfffffff8.
        var mask0 = -1
        var id: Long? = 0L
        var name: String? = null
        var price: LocalizablePrice? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for Id or Name throws, whereas a null Price is
                    // accepted.
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("Id", "Id", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("Name",
                            "Name", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    price = nullableLocalizablePriceAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // Example: input containing only Name clears just bit 1, giving 0xfffffffd. The reflective
        // path then applies Id -1 and Price null.
        if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with reflection default values are present
            return ReusablePackagingType(
                    id!!,
                    name!!,
                    price
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                    ReusablePackagingType::class.java.getDeclaredConstructor(Long::class.java,
                            String::class.java, LocalizablePrice::class.java, Int::class.java,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Placeholders such as the initial id 0L, or a null name, are ignored for every
            // parameter whose bit is still set in the mask.
            return localConstructor.newInstance(
                    id,
                    name,
                    price,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ReusablePackagingType?) {
        // A null value is rejected here; wrapping this adapter with nullSafe handles null before
        // it reaches this method.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }

        writer.beginObject()
        writer.name("Id")
        longAdapter.toJson(writer, value.Id)
        writer.name("Name")
        stringAdapter.toJson(writer, value.Name)
        // Price is passed to the nullable adapter even when null, so whether the key is written
        // depends on the writer's null handling.
        writer.name("Price")
        nullableLocalizablePriceAdapter.toJson(writer, value.Price)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"ReusablePackagingType"}" + ')'
    }
}
