/*
 * Converts Category to and from a JSON object with members Id, Name, PictureUrl and Recipes.
 * Reading collects each member into a nullable local and skips unknown keys. Only after the
 * closing brace does it check that Id and Recipes were present. Recipes is handled by a
 * List<Recipe> adapter taken from the same Moshi instance, so each element's format comes from the
 * Recipe adapter that instance supplies.
 */
package io.dranotro.model.recipebook

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CategoryJsonAdapter(moshi: Moshi) : JsonAdapter<Category>() {
  private val options: JsonReader.Options = JsonReader.Options.of("Id",
      "Name",
      "PictureUrl",
      "Recipes")

  private val longAdapter: JsonAdapter<Long> =
      moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "Id")
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "Name")
  /**
   * Built with Types.newParameterizedType so that Moshi resolves the element type Recipe instead
   * of treating the value as an untyped List.
   */
  private val listOfRecipeAdapter: JsonAdapter<List<Recipe>> = moshi.adapter(
      Types.newParameterizedType(List::class.java, Recipe::class.java),
      emptySet(), "Recipes")

  override fun toString(): String = "GeneratedJsonAdapter(Category)"

  override fun fromJson(reader: JsonReader): Category {
    var _reader = reader
    var _Id: Long? = null
    var _Name: String? = null
    var _PictureUrl: String? = null
    var _Recipes: List<Recipe>? = null

    _reader.beginObject()
    while (_reader.hasNext()) {
      when (_reader.selectName(options)) {
        // Id is a primitive long, so a null value fails here instead of becoming 0.
        0 -> _Id = longAdapter.fromJson(_reader) ?: throw Util.unexpectedNull("Id", "Id", _reader)
        1 -> _Name = nullableStringAdapter.fromJson(_reader)
        2 -> _PictureUrl = nullableStringAdapter.fromJson(_reader)
        // Recipes must be a JSON array: an explicit null fails here, while an empty array [] gives
        // an empty list and passes.
        3 -> _Recipes =
          listOfRecipeAdapter.fromJson(_reader) ?: throw Util.unexpectedNull("Recipes", "Recipes",
                  _reader)
        -1 -> {
          // Unknown name, skip it.
          _reader.skipName()
          _reader.skipValue()
        }
      }
    }
    _reader.endObject()
    return Category(
        Id = _Id ?: throw Util.missingProperty("Id", "Id", _reader),
        Name = _Name,
        PictureUrl = _PictureUrl,
        Recipes = _Recipes ?: throw Util.missingProperty("Recipes", "Recipes", _reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Category?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Id")
    longAdapter.toJson(writer, value.Id)
    writer.name("Name")
    nullableStringAdapter.toJson(writer, value.Name)
    writer.name("PictureUrl")
    nullableStringAdapter.toJson(writer, value.PictureUrl)
    writer.name("Recipes")
    listOfRecipeAdapter.toJson(writer, value.Recipes)
    writer.endObject()
  }
}
