/*
 * Reads and writes Price as a JSON object with two required string keys, "Amount" and
 * "CurrencyCode", both handled by one shared String adapter. Reading collects each value into a
 * local while scanning keys in any order, then constructs the Price only after endObject. Writing
 * always emits Amount first, then CurrencyCode.
 */
package io.dranotro.model.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VRPayCheckoutPreferences_PriceJsonAdapter(moshi: Moshi) : JsonAdapter<VRPayCheckoutPreferences.Price>() {
  /**
   * Each name's position here is the index selectName returns, so the when branches 0 and 1 depend
   * on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Amount", "CurrencyCode")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "Amount")

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("VRPayCheckoutPreferences.Price").append(')')
   }

  override fun fromJson(reader: JsonReader): VRPayCheckoutPreferences.Price {
    var amount: String? = null
    var currencyCode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so the last occurrence wins; -1 means the key
      // is not in options.
      when (reader.selectName(options)) {
        0 -> {
            amount = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("Amount", "Amount",
                reader)
        }
        1 -> {
            currencyCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("CurrencyCode",
                "CurrencyCode", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both fields are checked only after the whole object is read, so {"Amount":"9.99"} fails here
    // on the missing CurrencyCode.
    return VRPayCheckoutPreferences.Price(
        Amount = amount ?: throw Util.missingProperty("Amount", "Amount", reader),
        CurrencyCode = currencyCode ?: throw Util.missingProperty("CurrencyCode", "CurrencyCode",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: VRPayCheckoutPreferences.Price?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Amount")
    stringAdapter.toJson(writer, value_.Amount)
    writer.name("CurrencyCode")
    stringAdapter.toJson(writer, value_.CurrencyCode)
    writer.endObject()
  }
}
