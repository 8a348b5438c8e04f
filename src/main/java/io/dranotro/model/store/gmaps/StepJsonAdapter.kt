/*
 * Converts a Step to and from a JSON object whose only read key is polyline. The
 * @Polyline-qualified adapter from the Moshi instance turns its value into a list of LatLng points
 * and back. Other keys are skipped, and a missing or null polyline makes fromJson throw.
 */
package io.dranotro.model.store.gmaps

import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import io.dranotro.moshi.Polyline

public class StepJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Step>() {
  private val options: JsonReader.Options = JsonReader.Options.of("polyline")

  // The @Polyline qualifier picks MoshiAdapters' encoded-polyline conversion.
  private val listOfLatLngAtPolylineAdapter: JsonAdapter<List<LatLng>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LatLng::class.java),
      setOf(Polyline()), "polyline")

  public override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Step").append(')') }

  public override fun fromJson(reader: JsonReader): Step {
    // Stays null until the key is read, so null after the loop means the key never appeared.
    var polyline: List<LatLng>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
             // A JSON null polyline fails here, with a different error from a missing key, which
             // is handled after the loop.
             polyline = this.listOfLatLngAtPolylineAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("polyline", "polyline", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A repeated polyline key leaves only its last value in the Step.
    return Step(
        polyline = polyline ?: throw Util.missingProperty("polyline", "polyline", reader)
        )
  }

  public override fun toJson(writer: JsonWriter, value_: Step?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("polyline")
    // The same qualified adapter encodes the points back.
    this.listOfLatLngAtPolylineAdapter.toJson(writer, value_.polyline)
    writer.endObject()
  }
}
