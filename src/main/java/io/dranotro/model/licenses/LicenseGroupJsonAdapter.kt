/*
 * Converts LicenseGroup to and from a JSON object with the keys group, names and licenses. Reading
 * stores each known key in a nullable local through delegate adapters from the Moshi instance. It
 * builds the group only after the object closes, so key order in the input does not matter.
 * Writing emits the three keys in a fixed order.
 */
package io.dranotro.model.licenses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LicenseGroupJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LicenseGroup>() {
  /**
   * selectName returns 0, 1 or 2 in this key order, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("group", "names", "licenses")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "group")

  private val setOfStringAdapter: JsonAdapter<Set<String>> =
      moshi.adapter(Types.newParameterizedType(Set::class.java, String::class.java), emptySet(),
      "names")

  /**
   * Each License element goes through the License adapter that Moshi resolves for that type.
   */
  private val setOfLicenseAdapter: JsonAdapter<Set<License>> =
      moshi.adapter(Types.newParameterizedType(Set::class.java, License::class.java), emptySet(),
      "licenses")

  override fun fromJson(reader: JsonReader): LicenseGroup {
    var group: String? = null
    var names: Set<String>? = null
    var licenses: Set<License>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for any of the three keys fails at once, unlike an absent key,
        // which fails only after the loop.
        0 -> group = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("group", "group",
            reader)

        1 -> names = setOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("names",
            "names", reader)

        2 -> licenses = setOfLicenseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("licenses",
            "licenses", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // A key seen twice keeps its last value; a key never seen throws here, naming the property.
    return LicenseGroup(
        group = group ?: throw Util.missingProperty("group", "group", reader),
        names = names ?: throw Util.missingProperty("names", "names", reader),
        licenses = licenses ?: throw Util.missingProperty("licenses", "licenses", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: LicenseGroup?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("group")
    stringAdapter.toJson(writer, value_.group)
    writer.name("names")
    setOfStringAdapter.toJson(writer, value_.names)
    writer.name("licenses")
    setOfLicenseAdapter.toJson(writer, value_.licenses)
    writer.endObject()
  }

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(")
      append("LicenseGroup")
      append(')')
  }
}
