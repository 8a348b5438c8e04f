/*
 * Maps LatLngJson to and from a JSON object with required numeric "lat" and "lng" fields. fromJson
 * scans the keys in any order and stores each field in a nullable local. It builds the value only
 * after endObject. A field given an explicit null fails at once, while a missing field fails only
 * at the end.
 */
package io.dranotro.model.store.gmaps

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class LatLngJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LatLngJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("lat", "lng")

  /**
   * One Double adapter serves both fields; the "lat" argument only names the field for error
   * reporting.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "lat")

  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("LatLngJson").append(')') }

  public override fun fromJson(reader: JsonReader): LatLngJson {
    var lat: Double? = null
    var lng: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
             lat = this.doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lat", "lat",
                reader)
        }
        1 -> {
             lng = this.doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lng", "lng",
                reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName and skipValue together drop an unknown key, such as an extra "alt" entry, and
          // leave the reader at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LatLngJson(
        lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
        lng = lng ?: throw Util.missingProperty("lng", "lng", reader)
        )
  }

  public override fun toJson(writer: JsonWriter, value_: LatLngJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("lat")
    this.doubleAdapter.toJson(writer, value_.lat)
    writer.name("lng")
    this.doubleAdapter.toJson(writer, value_.lng)
    writer.endObject()
  }
}
