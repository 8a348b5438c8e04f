/*
 * Converts StripeConfig.GooglePayConfig to and from a JSON object with two required string keys,
 * CountryCode and MerchantName, using Moshi. fromJson reads the keys in any order into nullable
 * locals and checks for missing ones only after the object closes. toJson writes both keys in a
 * fixed order, and one string adapter serves both keys.
 */
package io.dranotro.model.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StripeConfig_GooglePayConfigJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StripeConfig.GooglePayConfig>() {
  /**
   * selectName returns the position of a name in this list, so the order here must match the 0 and
   * 1 branches in fromJson; names match exactly.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("CountryCode", "MerchantName")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
      "CountryCode")

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("StripeConfig.GooglePayConfig").append(')') }

  override fun fromJson(reader: JsonReader): StripeConfig.GooglePayConfig {
    var countryCode: String? = null
    var merchantName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that is present with a JSON null fails here at once; a repeated key overwrites the
        // earlier value, so the last one wins.
        0 -> countryCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("CountryCode"
            , "CountryCode", reader)
        1 -> merchantName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "MerchantName", "MerchantName", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return StripeConfig.GooglePayConfig(
        countryCode ?: throw Util.missingProperty("CountryCode", "CountryCode",
            reader),
        merchantName ?: throw Util.missingProperty("MerchantName", "MerchantName",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: StripeConfig.GooglePayConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("CountryCode")
    stringAdapter.toJson(writer, value_.CountryCode)
    writer.name("MerchantName")
    stringAdapter.toJson(writer, value_.MerchantName)
    writer.endObject()
  }
}
