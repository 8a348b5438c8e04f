/*
 * Maps PolylineJson to and from a JSON object with one required string field, "points", which is
 * kept as the raw string. fromJson scans all keys, keeps "points" and skips the rest. It builds
 * the object only after endObject, so a missing key can be reported.
 */
package io.dranotro.model.store.gmaps

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class PolylineJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PolylineJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("points")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "points")

  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("PolylineJson").append(')') }

  public override fun fromJson(reader: JsonReader): PolylineJson {
    var points: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
             // A null value throws immediately; an empty string is accepted as it is.
             points = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("points",
                "points", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing "points" key leaves the local null, so construction throws here.
    return PolylineJson(
        points = points ?: throw Util.missingProperty("points", "points", reader)
        )
  }

  public override fun toJson(writer: JsonWriter, value_: PolylineJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("points")
    this.stringAdapter.toJson(writer, value_.points)
    writer.endObject()
  }
}
