/*
 * Reads and writes SsoDescriptor as a flat JSON object of five string members. Parsing fills one
 * local per field as names arrive in any order and skips unknown keys. The object is built only
 * after endObject has consumed the closing brace. AuthorityUrl, ClientId and ButtonText go through
 * the non-null string adapter. ClientSecret and ButtonLogoUrl use the nullable one, so they may
 * also be left out of the input.
 */
package io.dranotro.model.profile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SsoDescriptorJsonAdapter(moshi: Moshi) : JsonAdapter<SsoDescriptor>() {
  private val options: JsonReader.Options = JsonReader.Options.of("AuthorityUrl",
      "ClientId",
      "ClientSecret",
      "ButtonLogoUrl",
      "ButtonText")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "AuthorityUrl")

  /**
   * This adapter handles the same String type as stringAdapter but is typed nullable. An explicit
   * JSON null for ClientSecret or ButtonLogoUrl is therefore stored instead of rejected.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "ClientSecret")

  override fun toString(): String = "GeneratedJsonAdapter(SsoDescriptor)"

  override fun fromJson(reader: JsonReader): SsoDescriptor {
    var _reader = reader
    var _AuthorityUrl: String? = null
    var _ClientId: String? = null
    var _ClientSecret: String? = null
    var _ButtonLogoUrl: String? = null
    var _ButtonText: String? = null

    _reader.beginObject()
    while (_reader.hasNext()) {
      when (_reader.selectName(options)) {
        0 -> _AuthorityUrl = stringAdapter.fromJson(_reader)
                ?: throw Util.unexpectedNull("AuthorityUrl", "AuthorityUrl", _reader)
        1 -> _ClientId = stringAdapter.fromJson(_reader)
                ?: throw Util.unexpectedNull("ClientId", "ClientId", _reader)
        // An explicit null and a missing key both end as null here, so the two cases cannot be
        // told apart after parsing.
        2 -> _ClientSecret = nullableStringAdapter.fromJson(_reader)
        3 -> _ButtonLogoUrl = nullableStringAdapter.fromJson(_reader)
        4 -> _ButtonText = stringAdapter.fromJson(_reader)
                ?: throw Util.unexpectedNull("ButtonText", "ButtonText", _reader)
        -1 -> {
          // Unknown name, skip it.
          _reader.skipName()
          _reader.skipValue()
        }
      }
    }
    _reader.endObject()
    return SsoDescriptor(
        AuthorityUrl = _AuthorityUrl ?: throw Util.missingProperty("AuthorityUrl", "AuthorityUrl",
                _reader),
        ClientId = _ClientId ?: throw Util.missingProperty("ClientId", "ClientId", _reader),
        ClientSecret = _ClientSecret,
        ButtonLogoUrl = _ButtonLogoUrl,
        ButtonText = _ButtonText ?: throw Util.missingProperty("ButtonText", "ButtonText", _reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SsoDescriptor?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("AuthorityUrl")
    stringAdapter.toJson(writer, value.AuthorityUrl)
    writer.name("ClientId")
    stringAdapter.toJson(writer, value.ClientId)
    // Nullable members are always written, as JSON null when they hold null, so the output carries
    // all five keys.
    writer.name("ClientSecret")
    nullableStringAdapter.toJson(writer, value.ClientSecret)
    writer.name("ButtonLogoUrl")
    nullableStringAdapter.toJson(writer, value.ButtonLogoUrl)
    writer.name("ButtonText")
    stringAdapter.toJson(writer, value.ButtonText)
    writer.endObject()
  }
}
