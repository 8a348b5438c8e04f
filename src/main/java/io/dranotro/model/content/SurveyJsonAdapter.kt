/*
 * Converts between JSON objects and Survey values using Moshi. fromJson matches Name and IconUrl
 * by the index selectName returns, skips other keys, and clears mask bit 0 or 1 for each key seen.
 * If both keys appear it calls the plain constructor. Otherwise it uses the cached defaults
 * constructor, so absent fields take Survey's null defaults. toJson always writes both keys, and
 * writes a null for any field that has none.
 */
package io.dranotro.model.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SurveyJsonAdapter(moshi: Moshi) : JsonAdapter<Survey>() {
  private val options: JsonReader.Options = JsonReader.Options.of("Name", "IconUrl")

  /**
   * One nullable String adapter reads and writes both fields, so JSON nulls are accepted for each.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "Name")

  @Volatile private var constructorRef: Constructor<Survey>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Survey)"

  override fun fromJson(reader: JsonReader): Survey {
    reader.beginObject()
    var mask = -1
    var name: String? = null
    var iconUrl: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask = mask and 1.inv()
        }
        1 -> {
          iconUrl = nullableStringAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }
      }
    }
    reader.endObject()
    // -4 is -1 with bits 0 and 1 cleared, so both keys were present.
    if (mask == -4) {
      return Survey(name,
          iconUrl)
    }
    // Example: {"Name":"x"} leaves mask at -3, so IconUrl takes its null default. The parameter
    // list ends with the mask int and the marker, which is passed as null.
    val localConstructor = constructorRef ?: Survey::class.java.getDeclaredConstructor(
      String::class.java,
      String::class.java,
      Int::class.javaPrimitiveType,
      Util.DEFAULT_CONSTRUCTOR_MARKER
    ).also { constructorRef = it }
    return localConstructor.newInstance(name,
        iconUrl,
        mask,
        null)
  }

  override fun toJson(writer: JsonWriter, value: Survey?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Name")
    nullableStringAdapter.toJson(writer, value.Name)
    writer.name("IconUrl")
    nullableStringAdapter.toJson(writer, value.IconUrl)
    writer.endObject()
  }
}
