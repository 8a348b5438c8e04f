/*
 * Reads and writes Directions as a JSON object with one "routes" array, passing the list to
 * Moshi's adapter for List<Route>. Unlike the nested adapters, routes is optional: a missing key
 * or a JSON null leaves it null, and latLngs is then null as well.
 */
package io.dranotro.model.store.gmaps

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class DirectionsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Directions>() {
  /**
   * selectName returns 0 for "routes" and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("routes")

  private val nullableListOfRouteAdapter: JsonAdapter<List<Route>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Route::class.java), emptySet(),
      "routes")

  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("Directions").append(')') }

  public override fun fromJson(reader: JsonReader): Directions {
    var routes: List<Route>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
             // There is no unexpectedNull check here because the property type is nullable.
             routes = this.nullableListOfRouteAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Directions(
        routes = routes
        )
  }

  public override fun toJson(writer: JsonWriter, value_: Directions?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("routes")
    this.nullableListOfRouteAdapter.toJson(writer, value_.routes)
    writer.endObject()
  }
}
