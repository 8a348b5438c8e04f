/*
 * Reads and writes Filter as a JSON object with five list fields. fromJson matches each name
 * against options and stores the list in a local, skipping names it does not know. It throws if
 * any field is null or absent. toJson writes the fields in a fixed order. The Int and Long list
 * adapters are each shared by every field of that element type.
 */
package io.dranotro.menu

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * ```kotlin
 * className Filter(
 *   val allergens: List<Int>,
 *   val subAllergens0: List<Int>,
 *   val subAllergens7: List<Int>,
 *   val additives: List<Long>,
 *   val customTags: List<Long>
 * )
 * ```
 */
public class FilterJsonAdapter(moshi: Moshi) : JsonAdapter<Filter>() {
  /**
   * selectName returns an index into this list, so the order must stay in step with the 0 to 4
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("allergens", "subAllergens0",
      "subAllergens7", "additives", "customTags")

  /**
   * The boxed Int type is used because list elements are objects. "allergens" is only the property
   * name Moshi reports in errors, even though the adapter also reads both sub-allergen lists.
   */
  private val listOfIntAdapter: JsonAdapter<List<Int>> = moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(),
      "allergens")

  /**
   * Shared by additives and customTags; "additives" only labels errors.
   */
  private val listOfLongAdapter: JsonAdapter<List<Long>> = moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType), emptySet(),
      "additives")

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Filter").append(')')
  }

  override fun fromJson(reader: JsonReader): Filter {
    var allergens: List<Int>? = null
    var subAllergens0: List<Int>? = null
    var subAllergens7: List<Int>? = null
    var additives: List<Long>? = null
    var customTags: List<Long>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws at once. A repeated key overwrites the earlier value.
        0 -> allergens =
            listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("allergens",
                "allergens", reader)
        1 -> subAllergens0 =
            listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subAllergens0",
                "subAllergens0", reader)
        2 -> subAllergens7 =
            listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subAllergens7",
                "subAllergens7", reader)
        3 -> additives =
            listOfLongAdapter.fromJson(reader) ?: throw Util.unexpectedNull("additives",
                "additives", reader)
        4 -> customTags =
            listOfLongAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customTags",
                "customTags", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // A name outside options gives -1; both its name and its whole value must be consumed
          // before the next name can be read.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent fields are checked in argument order, so input "{}" fails on allergens first.
    return Filter(
        allergens = allergens ?: throw Util.missingProperty("allergens", "allergens", reader),
        subAllergens0 = subAllergens0 ?: throw Util.missingProperty("subAllergens0",
            "subAllergens0", reader),
        subAllergens7 = subAllergens7 ?: throw Util.missingProperty("subAllergens7",
            "subAllergens7", reader),
        additives = additives ?: throw Util.missingProperty("additives", "additives", reader),
        customTags = customTags ?: throw Util.missingProperty("customTags", "customTags", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Filter?) {
    // A null Filter is rejected rather than written as JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is always written, even an empty list, so the output always holds all five names
    // that fromJson requires.
    writer.beginObject()
    writer.name("allergens")
    listOfIntAdapter.toJson(writer, value.allergens)
    writer.name("subAllergens0")
    listOfIntAdapter.toJson(writer, value.subAllergens0)
    writer.name("subAllergens7")
    listOfIntAdapter.toJson(writer, value.subAllergens7)
    writer.name("additives")
    listOfLongAdapter.toJson(writer, value.additives)
    writer.name("customTags")
    listOfLongAdapter.toJson(writer, value.customTags)
    writer.endObject()
  }
}
