/*
 * Moshi adapter that maps LocalizablePrice to and from a JSON object with "Amount" and
 * "CurrencyCode" keys. fromJson matches each key by its index in options, reads it with the Long
 * or String adapter, and clears a bit in a mask for each property it finds. If both are found it
 * calls the two-argument constructor directly. Otherwise it reflectively calls the Kotlin
 * default-arguments constructor, passing the mask, and caches that constructor in constructorRef.
 * toJson always writes both keys in the same fixed order.
 */
package io.dranotro.model.menu

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LocalizablePriceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LocalizablePrice>() {
    /**
     * The order here sets the index selectName returns: 0 for Amount, 1 for CurrencyCode, and -1
     * for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "Amount",
        "CurrencyCode"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
        emptySet(), "Amount")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "CurrencyCode")

    /**
     * Volatile so a constructor found on one thread is visible to others; if two threads race, the
     * lookup just runs twice.
     */
    @Volatile
    private var constructorRef: Constructor<LocalizablePrice>? = null

    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("LocalizablePrice").append(')')
        }

    override fun fromJson(reader: JsonReader): LocalizablePrice {
        var amount: Long = 0L
        var currencyCode: String? = null
        // Each bit is cleared once the matching property has been read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a non-null property throws instead of leaving the default.
                    amount = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("Amount",
                        "Amount", reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    currencyCode = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("CurrencyCode", "CurrencyCode", reader)
                    mask0 = mask0 and 2.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 is all bits set except the low two, so this holds only when both keys were read.
        // Reading only Amount leaves -2 and takes the reflective path.
        if (mask0 == -4) {
            return LocalizablePrice(
                Amount = amount,
                CurrencyCode = currencyCode as String
            )
        }
        // Missing properties fall back to the constructor's default values.
        val localConstructor = this.constructorRef ?: LocalizablePrice::class.java.getDeclaredConstructor(
            Long::class.javaPrimitiveType,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // Set bits in mask0 make the constructor use default values for those parameters; the
        // trailing null fills the marker parameter.
        return localConstructor.newInstance(amount, currencyCode, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: LocalizablePrice?) {
        // This adapter never writes JSON null itself; callers that need nullable values must wrap
        // it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Amount")
        longAdapter.toJson(writer, value.Amount)
        writer.name("CurrencyCode")
        stringAdapter.toJson(writer, value.CurrencyCode)
        writer.endObject()
    }
}
