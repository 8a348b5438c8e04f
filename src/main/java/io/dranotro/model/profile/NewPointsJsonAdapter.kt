/*
 * Converts NewPoints to and from a JSON object with one integer member named NewPoints. Reading
 * walks the object's names and matches each against a prebuilt option list, while writing emits
 * that single member. An absent or null value fails rather than defaulting to zero.
 */
package io.dranotro.model.profile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.io.IOException

class NewPointsJsonAdapter(moshi: Moshi) : JsonAdapter<NewPoints>() {
  private val options: JsonReader.Options = JsonReader.Options.of("NewPoints")

  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.javaPrimitiveType, emptySet(),      "NewPoints")

  override fun toString(): String = "GeneratedJsonAdapter(NewPoints)"

  @kotlin.Throws(IOException::class)
  override fun fromJson(reader: JsonReader): NewPoints {
    var _reader = reader
    var _NewPoints: Int? = null

    _reader.beginObject()
    while (_reader.hasNext()) {
      // selectName gives 0 for NewPoints and -1 for any other key, so {"NewPoints":5,"x":1} yields
      // 5 and skips x. A repeated key keeps the last value read.
      when (_reader.selectName(options)) {
        0 -> _NewPoints = intAdapter.fromJson(_reader) ?: throw Util.unexpectedNull("NewPoints",
              "NewPoints", _reader)
        -1 -> {
          // Unknown name, skip it.
          _reader.skipName()
          _reader.skipValue()
        }
      }
    }
    _reader.endObject()
    return NewPoints(
        NewPoints = _NewPoints ?: throw Util.missingProperty("NewPoints",
            "NewPoints", _reader)
    )
  }

  @kotlin.Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value: NewPoints?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("NewPoints")
    intAdapter.toJson(writer, value.NewPoints)
    writer.endObject()
  }
}
