/*
 * Reads and writes BalanceLimits as a JSON object with the keys MinChargeAmount and
 * MaxChargeAmount, handing each value to one shared nullable LocalizablePrice adapter. Both fields
 * start as null, so a missing key or a JSON null leaves that limit null.
 */
package io.dranotro.model.profile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import io.dranotro.model.menu.LocalizablePrice

class BalanceLimitsJsonAdapter(moshi: Moshi) : JsonAdapter<BalanceLimits>() {
  /**
   * The index selectName returns is the position in this list, so the when branches in fromJson
   * depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("MinChargeAmount", "MaxChargeAmount")

  /**
   * One adapter instance serves both limits because they share the same nullable type.
   */
  private val nullableLocalizablePriceAdapter: JsonAdapter<LocalizablePrice?> =
      moshi.adapter(LocalizablePrice::class.java, emptySet(), "MinChargeAmount")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("BalanceLimits").append(')')
  }

  override fun fromJson(reader: JsonReader): BalanceLimits {
    var MinChargeAmount: LocalizablePrice? = null
    var MaxChargeAmount: LocalizablePrice? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> MinChargeAmount = nullableLocalizablePriceAdapter.fromJson(reader)
        1 -> MaxChargeAmount = nullableLocalizablePriceAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BalanceLimits(
        MinChargeAmount = MinChargeAmount,
        MaxChargeAmount = MaxChargeAmount
    )
  }

  override fun toJson(writer: JsonWriter, value: BalanceLimits?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("MinChargeAmount")
    // Both keys are always written, even when a limit is null.
    nullableLocalizablePriceAdapter.toJson(writer, value.MinChargeAmount)
    writer.name("MaxChargeAmount")
    nullableLocalizablePriceAdapter.toJson(writer, value.MaxChargeAmount)
    writer.endObject()
  }
}
