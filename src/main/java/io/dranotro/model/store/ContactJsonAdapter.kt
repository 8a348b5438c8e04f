/*
 * Converts Contact to and from a JSON object with the keys Title, Name, IconUrl, Email and
 * PhoneNumbers. Reading walks the object once, storing each known key's value and clearing that
 * key's bit in a mask. The mask then decides whether the constructor is called directly or through
 * a cached reflective constructor that fills absent keys with their Kotlin defaults. Writing emits
 * all five keys in a fixed order.
 */
package io.dranotro.model.store

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ContactJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Contact>() {
  /**
   * selectName returns a position in this list, so the when branches, the mask bits and the
   * reflective parameter types must all follow this same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Title", "Name", "IconUrl",
      "Email", "PhoneNumbers")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "Title")

  private val listOfPhoneNumberAdapter: JsonAdapter<List<PhoneNumber>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PhoneNumber::class.java),
      emptySet(), "PhoneNumbers")

  /**
   * Looked up on first need and then reused; concurrent first calls may each look it up, and any
   * of the results works.
   */
  @Volatile
  private var constructorRef: Constructor<Contact>? = null

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Contact").append(')') }

  override fun fromJson(reader: JsonReader): Contact? {
    var Title: String? = null
    var Name: String? = null
    var IconUrl: String? = null
    var Email: String? = null
    var PhoneNumbers: List<PhoneNumber>? = null
    // All bits start set, and bit i is cleared once key i has been read; a bit still set makes the
    // defaults constructor use that parameter's default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          Title = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          Name = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          IconUrl = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          Email = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          // An explicit JSON null is rejected here, while a missing key falls back to the
          // empty-list default.
          PhoneNumbers = listOfPhoneNumberAdapter.fromJson(reader) ?: throw Util.unexpectedNull("PhoneNumbers",
              "PhoneNumbers", reader)
          mask = mask and 0xffffffef.toInt()
        }
        else -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The low five bits are cleared only when every key was present. Example: reading only Name
    // and Email gives 0xfffffff5, so the reflective path defaults Title, IconUrl and PhoneNumbers.
    if (mask == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Contact(
          Title = Title,
          Name = Name,
          IconUrl = IconUrl,
          Email = Email,
          PhoneNumbers = PhoneNumbers!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor = this.constructorRef
          ?: Contact::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          Title,
          Name,
          IconUrl,
          Email,
          PhoneNumbers,
          mask,
          /*DefaultConstructorMarker*/null)
    }
  }

  override fun toJson(writer: JsonWriter, value: Contact?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Title")
    // Null strings are passed on as null; whether they then appear in the output depends on the
    // writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value.Title)
    writer.name("Name")
    nullableStringAdapter.toJson(writer, value.Name)
    writer.name("IconUrl")
    nullableStringAdapter.toJson(writer, value.IconUrl)
    writer.name("Email")
    nullableStringAdapter.toJson(writer, value.Email)
    writer.name("PhoneNumbers")
    listOfPhoneNumberAdapter.toJson(writer, value.PhoneNumbers)
    writer.endObject()
  }
}
