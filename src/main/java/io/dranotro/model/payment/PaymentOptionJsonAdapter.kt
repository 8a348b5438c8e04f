/*
 * Converts between JSON objects and PaymentOption with Moshi. fromJson reads the five keys in any
 * order through shared delegate adapters and records in a bit mask which keys appeared. It then
 * builds the object with the primary constructor, or with a reflective defaults constructor cached
 * in constructorRef when any key was absent. toJson writes the same five keys in a fixed order.
 */
package io.dranotro.model.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PaymentOptionJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentOption>() {
    /**
     * selectName returns the index in this list, so the when branches in fromJson depend on this
     * order: Identifier is 0 and PaymentOptionId is 4.
     */
    private val options = JsonReader.Options.of(
        "Identifier",
        "Name",
        "IconUrl",
        "Type",
        "PaymentOptionId"
    )
    /**
     * The same adapter reads both Identifier and PaymentOptionId.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "Identifier")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "Name")
    /**
     * IconUrl is the only field read without a null check, so an explicit JSON null is kept as
     * null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "IconUrl")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "Type")

    override fun toString(): String {
        val sb = StringBuilder(35)
        sb.append("GeneratedJsonAdapter(").append("PaymentOption").append(')')
        return sb.toString()
    }

    /**
     * Caches the reflective constructor lookup. Volatile makes a lookup done on one thread visible
     * to other threads; a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PaymentOption>? = null

    override fun fromJson(reader: JsonReader): PaymentOption {
        reader.beginObject()
        var identifierVal: Long? = 0L
        var typeVal: Int? = 0
        // Starts with all bits set, and each key that is read clears one bit, from bit 0 for
        // Identifier to bit 4 for PaymentOptionId. A bit still set marks a parameter the defaults
        // constructor must fill with its declared default.
        var mask = -1
        var paymentOptionVal: Long? = 0L
        var iconUrlVal: String? = null
        var nameVal: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    identifierVal = longAdapter.fromJson(reader)
                    if (identifierVal == null) throw Util.unexpectedNull(
                        "Identifier",
                        "Identifier",
                        reader
                    )
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    nameVal = stringAdapter.fromJson(reader)
                    if (nameVal == null) throw Util.unexpectedNull("Name", "Name", reader)
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    iconUrlVal = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    typeVal = intAdapter.fromJson(reader)
                    if (typeVal == null) throw Util.unexpectedNull("Type", "Type", reader)
                    mask = mask and 0xfffffff7.toInt()
                }

                4 -> {
                    paymentOptionVal = longAdapter.fromJson(reader)
                    if (paymentOptionVal == null) throw Util.unexpectedNull(
                        "PaymentOptionId",
                        "PaymentOptionId",
                        reader
                    )
                    mask = mask and 0xffffffef.toInt()
                }

                -1 -> {
                    // An unmatched name is not consumed by selectName, so the name and its value
                    // are both skipped to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If all five keys are read, clearing bits 0 to 4 of -1 leaves -32. If IconUrl is missing,
        // bit 2 stays set, the mask is -28, and the else branch runs.
        if (mask == -32) {
            // All five properties were read, so the primary constructor can be used directly
            identifierVal?.let {
                val ident = identifierVal
                val typ = typeVal
                val paymentOption = paymentOptionVal
                return PaymentOption(
                    ident!!,
                    nameVal as String,
                    iconUrlVal,
                    typ!!,
                    paymentOption!!
                )
            }!!
        } else {
            // Reflectively invoke the synthetic defaults constructor and pass a bit-mask of parameters that were really read
            val localConstructor: Constructor<PaymentOption>? = this.constructorRef
            // The parameter types are the primary constructor's five, then the int mask and the
            // marker. The trailing null fills the marker slot.
            return (localConstructor ?: PaymentOption::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                constructorRef = it
            }).newInstance(
                identifierVal,
                nameVal,
                iconUrlVal,
                typeVal,
                paymentOptionVal,
                mask,
                null
            )
        }
    }

    /**
     * Writes IconUrl even when it is null, so every key appears, in the same order as options.
     */
    override fun toJson(writer: JsonWriter, value_: PaymentOption?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Identifier")
        longAdapter.toJson(writer, value_.Identifier)
        writer.name("Name")
        stringAdapter.toJson(writer, value_.Name)
        writer.name("IconUrl")
        nullableStringAdapter.toJson(writer, value_.IconUrl)
        writer.name("Type")
        intAdapter.toJson(writer, value_.Type)
        writer.name("PaymentOptionId")
        longAdapter.toJson(writer, value_.PaymentOptionId)
        writer.endObject()
    }
}
