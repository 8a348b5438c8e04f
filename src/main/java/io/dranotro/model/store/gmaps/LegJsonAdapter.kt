/*
 * Maps Leg to and from a JSON object whose required "steps" array goes to Moshi's List<Step>
 * adapter, which in turn uses Step's own adapter. Other keys are skipped. A missing key fails
 * after the object closes, while an explicit null fails as soon as it is read.
 */
package io.dranotro.model.store.gmaps

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class LegJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Leg>() {
  private val options: JsonReader.Options = JsonReader.Options.of("steps")

  private val listOfStepAdapter: JsonAdapter<List<Step>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Step::class.java), emptySet(),
      "steps")

  public override fun toString(): String = buildString(25) {
      append("GeneratedJsonAdapter(").append("Leg").append(')') }

  public override fun fromJson(reader: JsonReader): Leg {
    var steps: List<Step>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
             // A value of "steps": null throws here with the reader's path, so Leg is never built
             // with a null list.
             steps = this.listOfStepAdapter.fromJson(reader) ?: throw Util.unexpectedNull("steps",
                "steps", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the loop never matched "steps", steps stays null and this throws.
    return Leg(
        steps = steps ?: throw Util.missingProperty("steps", "steps", reader)
        )
  }

  public override fun toJson(writer: JsonWriter, value_: Leg?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("steps")
    this.listOfStepAdapter.toJson(writer, value_.steps)
    writer.endObject()
  }
}
