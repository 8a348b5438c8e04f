/*
 * Maps Route to and from a JSON object whose required "legs" array goes through Moshi's List<Leg>
 * adapter, which resolves to Leg's own adapter. Parsing reads keys in any order and ignores
 * unknown ones. It checks for the missing key only after endObject, so the whole object is
 * consumed first.
 */
package io.dranotro.model.store.gmaps

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class RouteJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Route>() {
  private val options: JsonReader.Options = JsonReader.Options.of("legs")

  private val listOfLegAdapter: JsonAdapter<List<Leg>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Leg::class.java), emptySet(),
      "legs")

  public override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Route").append(')') }

  public override fun fromJson(reader: JsonReader): Route {
    var legs: List<Leg>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
             // An explicit "legs": null fails here. An empty array is accepted and gives an empty
             // list, which Directions.latLngs later turns into null.
             legs = this.listOfLegAdapter.fromJson(reader) ?: throw Util.unexpectedNull("legs",
                "legs", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Route(
        legs = legs ?: throw Util.missingProperty("legs", "legs", reader)
        )
  }

  public override fun toJson(writer: JsonWriter, value_: Route?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("legs")
    this.listOfLegAdapter.toJson(writer, value_.legs)
    writer.endObject()
  }
}
