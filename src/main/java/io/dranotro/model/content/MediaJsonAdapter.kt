/*
 * Converts between JSON objects and Media values using Moshi. fromJson reads the keys Type, Url,
 * Sizes and Autoplay in any order and skips unknown keys. It clears one bit of an int mask for
 * each key it finds. When all four keys are present, it calls the plain constructor. Otherwise it
 * calls Kotlin's defaults constructor, which it looks up once and caches, and the leftover mask
 * bits pick which parameters take their declared defaults. toJson always writes all four keys in
 * that fixed order.
 */
package io.dranotro.model.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class MediaJsonAdapter(moshi: Moshi) : JsonAdapter<Media>() {
  /**
   * The position of each name here is the index selectName returns, and the when branches below
   * rely on that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Type", "Url", "Sizes",
      "Autoplay")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "Type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "Url")

  private val nullableListOfMediaSizeAdapter: JsonAdapter<List<MediaSize>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MediaSize::class.java), emptySet(), "Sizes")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "Autoplay")

  /**
   * Caches the reflective lookup across calls. Being volatile, a concurrent first use at worst
   * repeats the same lookup.
   */
  @Volatile private var constructorRef: Constructor<Media>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Media)"

  override fun fromJson(reader: JsonReader): Media {
    reader.beginObject()
    // All bits start set. Each key found clears its bit: Type clears bit 0 (value 1), Url bit 1
    // (2), Sizes bit 2 (4) and Autoplay bit 3 (8).
    var mask = -1
    // A present field overwrites this 0 and false; otherwise they are passed as filler. They can't
    // be null because the defaults constructor takes primitive int and boolean parameters.
    var type: Int? = 0
    var url: String? = null
    var sizes: List<MediaSize>? = null
    var autoplay: Boolean? = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("Type", "Type", reader)
          mask = mask and 1.inv()
        }
        1 -> {
          url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("Url", "Url", reader)
          mask = mask and 2.inv()
        }
        2 -> {
          sizes = nullableListOfMediaSizeAdapter.fromJson(reader)
          mask = mask and 4.inv()
        }
        3 -> {
          autoplay = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("Autoplay", "Autoplay", reader)
          mask = mask and 8.inv()
        }
      }
    }
    reader.endObject()
    // -1 with the low four bits cleared is -16, so this holds only when all four keys appeared.
    // Each !! below then sees a value already checked as non-null.
    if (mask == -16) {
      return Media(type!!,
          url!!,
          sizes,
          autoplay!!)
    }
    // The extra int is the bitmask and the last parameter is the marker. A missing Url leaves mask
    // at -3 (bit 1 set), so that parameter takes Media's declared default instead of the null
    // passed here.
    val localConstructor = constructorRef ?: Media::class.java.getDeclaredConstructor(
      Int::class.javaPrimitiveType,
      String::class.java,
      List::class.java,
      Boolean::class.javaPrimitiveType,
      Int::class.javaPrimitiveType,
      Util.DEFAULT_CONSTRUCTOR_MARKER
    ).also { constructorRef = it }
    return localConstructor.newInstance(type,
        url,
        sizes,
        autoplay,
        mask,
        null)
  }

  override fun toJson(writer: JsonWriter, value: Media?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Type")
    intAdapter.toJson(writer, value.Type)
    writer.name("Url")
    stringAdapter.toJson(writer, value.Url)
    writer.name("Sizes")
    nullableListOfMediaSizeAdapter.toJson(writer, value.Sizes)
    writer.name("Autoplay")
    booleanAdapter.toJson(writer, value.Autoplay)
    writer.endObject()
  }
}
