/*
 * Converts PaymentMethod values to and from JSON objects with the keys Name and Amount. fromJson
 * reads both keys into nullable locals, skips any other key, and throws if either is explicitly
 * null or absent. toJson writes both keys in a fixed order and rejects a null value.
 */
package io.dranotro.model.transaction

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PaymentMethodJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentMethod>() {
  /**
   * Index 0 is Name and 1 is Amount, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Name", "Amount")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "Name")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "Amount")

  /**
   * The capacity 35 is the exact length of the result: 21 + 13 ("PaymentMethod") + 1.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("PaymentMethod").append(')') }

  override fun fromJson(reader: JsonReader): PaymentMethod {
    var Name: String? = null
    var Amount: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> Name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("Name", "Name",
            reader)
        1 -> Amount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("Amount",
            "Amount", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name keeps the reader aligned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A null local here means the key never appeared; Name is checked before Amount.
    return PaymentMethod(
        Name = Name ?: throw Util.missingProperty("Name", "Name", reader),
        Amount = Amount ?: throw Util.missingProperty("Amount", "Amount", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PaymentMethod?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Name")
    stringAdapter.toJson(writer, value_.Name)
    writer.name("Amount")
    doubleAdapter.toJson(writer, value_.Amount)
    writer.endObject()
  }
}
