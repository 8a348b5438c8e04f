/*
 * Converts RecipeBook to and from a JSON object with Moshi. Reading stores each known key in a
 * nullable local and skips unknown keys, then builds RecipeBook after the object closes, so key
 * order in the input does not matter. An explicit null or an absent key throws. Writing emits all
 * four keys in a fixed order. Booleans and the category list are handled by adapters taken from
 * the Moshi instance at construction.
 */
package io.dranotro.model.recipebook

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RecipeBookJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RecipeBook>() {
  /**
   * The position of each name here is the index selectName returns, and the when branches in
   * fromJson depend on it, so reordering requires updating both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("CategoryView",
      "ShowPicturesInAdapter",
      "ShowPicturesInDetails", "Categories")

  /**
   * A single adapter serves all three flag properties.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "CategoryView")

  private val listOfCategoryAdapter: JsonAdapter<List<Category>> =
      moshi.adapter<List<Category>>(Types.newParameterizedType(List::class.java, Category::class.java),
      emptySet(), "Categories")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("RecipeBook").append(')') }

  override fun fromJson(reader: JsonReader): RecipeBook {
    var CategoryView: Boolean? = null
    var ShowPicturesInAdapter: Boolean? = null
    var ShowPicturesInDetails: Boolean? = null
    var Categories: List<Category>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a key that is present fails here at once, rather than being treated as
        // missing.
        0 -> CategoryView = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("CategoryView", "CategoryView", reader)
        1 -> ShowPicturesInAdapter = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("ShowPicturesInAdapter", "ShowPicturesInAdapter", reader)
        2 -> ShowPicturesInDetails = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("ShowPicturesInDetails", "ShowPicturesInDetails", reader)
        3 -> Categories = listOfCategoryAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("Categories", "Categories", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"CategoryView":true} throws missingProperty for ShowPicturesInAdapter, because
    // that is the first absent value checked.
    return RecipeBook(
        CategoryView = CategoryView ?: throw Util.missingProperty("CategoryView", "CategoryView",
            reader),
        ShowPicturesInAdapter = ShowPicturesInAdapter ?: throw
            Util.missingProperty("ShowPicturesInAdapter", "ShowPicturesInAdapter", reader),
        ShowPicturesInDetails = ShowPicturesInDetails ?: throw
            Util.missingProperty("ShowPicturesInDetails", "ShowPicturesInDetails", reader),
        Categories = Categories ?: throw Util.missingProperty("Categories", "Categories", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RecipeBook?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are always written in this order, and all four every time.
    writer.beginObject()
    writer.name("CategoryView")
    booleanAdapter.toJson(writer, value_.CategoryView)
    writer.name("ShowPicturesInAdapter")
    booleanAdapter.toJson(writer, value_.ShowPicturesInAdapter)
    writer.name("ShowPicturesInDetails")
    booleanAdapter.toJson(writer, value_.ShowPicturesInDetails)
    writer.name("Categories")
    listOfCategoryAdapter.toJson(writer, value_.Categories)
    writer.endObject()
  }
}
