/*
 * Converts between JSON objects and MediaSize values using Moshi. fromJson matches Url,
 * AspectRatioWidth and AspectRatioHeight, skips any other key, and clears a mask bit for each key
 * it sees. A complete object goes through the plain constructor. A partial one goes through the
 * cached defaults constructor, so missing keys get the defaults declared in MediaSize: an empty
 * Url and null ratios. toJson writes all three keys, with null ratios written through the nullable
 * int adapter.
 */
package io.dranotro.model.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class MediaSizeJsonAdapter(moshi: Moshi) : JsonAdapter<MediaSize>() {
  private val options: JsonReader.Options = JsonReader.Options.of("Url", "AspectRatioWidth",
      "AspectRatioHeight")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "Url")

  /**
   * One nullable Int adapter serves both ratio fields, so a JSON null for either one is accepted.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "AspectRatioWidth")

  @Volatile private var constructorRef: Constructor<MediaSize>? = null

  override fun toString(): String = "GeneratedJsonAdapter(MediaSize)"

  override fun fromJson(reader: JsonReader): MediaSize {
    reader.beginObject()
    var mask = -1
    var url: String? = null
    var aspectRatioWidth: Int? = null
    var aspectRatioHeight: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // Url must not be JSON null, but leaving the key out is allowed and falls back to the
          // default.
          url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("Url", "Url", reader)
          mask = mask and 1.inv()
        }
        1 -> {
          aspectRatioWidth = nullableIntAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }
        2 -> {
          aspectRatioHeight = nullableIntAdapter.fromJson(reader)
          mask = mask and 4.inv()
        }
      }
    }
    reader.endObject()
    // -8 means bits 0 to 2 are all cleared, so every key was seen.
    if (mask == -8) {
      return MediaSize(url!!,
          aspectRatioWidth,
          aspectRatioHeight)
    }
    // Example: {"Url":"a"} leaves mask at -7 (bits 1 and 2 set). Both ratios then take their null
    // default, and the trailing null is the marker argument.
    val localConstructor = constructorRef ?: MediaSize::class.java.getDeclaredConstructor(
      String::class.java,
      Int::class.javaObjectType,
      Int::class.javaObjectType,
      Int::class.javaPrimitiveType,
      Util.DEFAULT_CONSTRUCTOR_MARKER
    ).also { constructorRef = it }
    return localConstructor.newInstance(url,
        aspectRatioWidth,
        aspectRatioHeight,
        mask,
        null)
  }

  override fun toJson(writer: JsonWriter, value: MediaSize?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Url")
    stringAdapter.toJson(writer, value.Url)
    writer.name("AspectRatioWidth")
    nullableIntAdapter.toJson(writer, value.AspectRatioWidth)
    writer.name("AspectRatioHeight")
    nullableIntAdapter.toJson(writer, value.AspectRatioHeight)
    writer.endObject()
  }
}
