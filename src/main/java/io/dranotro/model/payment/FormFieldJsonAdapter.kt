/*
 * Maps FormField to and from a JSON object with the keys Id, Name, DefaultAnswer and Answer. While
 * reading, it uses a bitmask to track which of the two defaulted properties were present. If both
 * were, it calls the normal constructor. Otherwise it calls Kotlin's synthetic default-argument
 * constructor through reflection, so that absent properties get their declared defaults. That
 * constructor is looked up once and cached in a volatile field; Id and Name must be present and
 * non-null, while both answers accept null.
 */
package io.dranotro.model.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class FormFieldJsonAdapter(moshi: Moshi) : JsonAdapter<FormField>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
            "Id",
            "Name",
            "DefaultAnswer",
            "Answer"
    )
    private val longAdapter: JsonAdapter<Long> =
            moshi.adapter(Long::class.java, emptySet(), "Id")
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "Name")
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "DefaultAnswer")

    /**
     * Volatile so that a constructor stored by one thread is visible to others; a race between
     * threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<FormField>? = null

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("FormField").append(')')
    }

    override fun fromJson(reader: JsonReader): FormField? {
        reader.beginObject()
        var id: Long? = null
        var name: String? = null
        var defaultAnswer: String? = null
        var answer: String? = null
        // Every bit starts set. Bit 2 (value 4) is cleared when DefaultAnswer is read and bit 3
        // (value 8) when Answer is read, and a bit still set tells the synthetic constructor to
        // use that parameter's default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("Id", "Id", reader)
                1 ->
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("Name", "Name", reader)
                2 -> {
                    defaultAnswer = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    answer = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (8.inv())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with 4 and 8 cleared is -13, meaning both optional keys were present. With only
        // DefaultAnswer present the mask is -5, so bit 3 stays set and Answer falls back to its
        // default.
        if (mask0 == (-13)) {
            return FormField(
                    Id = id ?: throw Util.missingProperty("Id", "Id", reader),
                    Name = name ?: throw Util.missingProperty("Name", "Name", reader),
                    DefaultAnswer = defaultAnswer,
                    Answer = answer
            )
        } else {
            // Some optional fields were absent: use the synthetic constructor that applies the defaults.
            var constructor = constructorRef
            if (constructor == null) {
                constructor = FormField::class.java.getDeclaredConstructor(
                    Long::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = constructor
            }

            // Arguments follow the declared parameter order, then the mask and a null marker that
            // only fills the synthetic signature; the required checks still throw before the call.
            return constructor.newInstance(
                if(id == null) throw Util.missingProperty("Id", "Id", reader) else id,
                if(name == null) throw Util.missingProperty("Name", "Name", reader) else name,
                defaultAnswer,
                answer,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: FormField?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Id")
        longAdapter.toJson(writer, value_.Id)
        writer.name("Name")
        stringAdapter.toJson(writer, value_.Name)
        writer.name("DefaultAnswer")
        nullableStringAdapter.toJson(writer, value_.DefaultAnswer)
        writer.name("Answer")
        nullableStringAdapter.toJson(writer, value_.Answer)
        writer.endObject()
    }
}
