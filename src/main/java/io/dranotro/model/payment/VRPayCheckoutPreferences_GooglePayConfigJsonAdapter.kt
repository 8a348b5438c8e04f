/*
 * Converts GooglePayConfig to and from a JSON object whose only recognised key is "MerchantName".
 * Reading walks the object key by key, keeps the last string seen for that key and skips any other
 * key along with its value. The config is built only after the object is closed, and writing emits
 * the same single key.
 */
package io.dranotro.model.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VRPayCheckoutPreferences_GooglePayConfigJsonAdapter(moshi: Moshi) : JsonAdapter<VRPayCheckoutPreferences.GooglePayConfig>() {
  private val options: JsonReader.Options = JsonReader.Options.of("MerchantName")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "MerchantName")

  /**
   * Capacity 62 is the exact result length: 21 prefix characters, 40 for the type name and the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(62) {
      append("GeneratedJsonAdapter(").append("VRPayCheckoutPreferences.GooglePayConfig").append(')')
   }

  override fun fromJson(reader: JsonReader): VRPayCheckoutPreferences.GooglePayConfig {
    var merchantName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            merchantName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("MerchantName", "MerchantName", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared fails here with missingProperty, while an explicit JSON null was
    // already rejected inside the loop by unexpectedNull.
    return VRPayCheckoutPreferences.GooglePayConfig(
        MerchantName = merchantName ?: throw Util.missingProperty("MerchantName", "MerchantName",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: VRPayCheckoutPreferences.GooglePayConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("MerchantName")
    stringAdapter.toJson(writer, value_.MerchantName)
    writer.endObject()
  }
}
