/*
 * Reads and writes PhoneNumber as a JSON object with the keys Name and Value. Reading keeps a
 * two-bit mask of which keys it has seen. When both are present it calls the constructor directly;
 * otherwise it uses a cached reflective constructor that leaves the missing fields null. Both
 * fields accept JSON null.
 */
package io.dranotro.model.store

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PhoneNumberJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PhoneNumber>() {
  private val options: JsonReader.Options = JsonReader.Options.of("Name", "Value")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "Name")

  @Volatile
  private var constructorRef: Constructor<PhoneNumber>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("PhoneNumber").append(')') }

  override fun fromJson(reader: JsonReader): PhoneNumber? {
    var Name: String? = null
    var Value: String? = null
    // Bit 0 tracks Name and bit 1 tracks Value; a bit still set after the loop means that
    // parameter takes its default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          Name = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          Value = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        else -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value keeps the reader positioned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"Value":"123"} clears only bit 1, giving 0xfffffffd, so the reflective constructor
    // runs with Name defaulted to null.
    if (mask == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PhoneNumber(
          Name = Name,
          Value = Value
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<PhoneNumber> = this.constructorRef ?:
          PhoneNumber::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
          it }
      return localConstructor.newInstance(
          Name,
          Value,
          mask,
          /*DefaultConstructorMarker*/null)
    }
  }

  override fun toJson(writer: JsonWriter, value: PhoneNumber?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Name")
    nullableStringAdapter.toJson(writer, value.Name)
    writer.name("Value")
    nullableStringAdapter.toJson(writer, value.Value)
    writer.endObject()
  }
}
