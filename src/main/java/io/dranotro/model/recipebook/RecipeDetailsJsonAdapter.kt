/*
 * Converts RecipeDetails to and from a JSON object with the keys Portions, Ingredients, Steps and
 * HasPdf. The supplied Moshi instance provides the ingredient and step list adapters, so the
 * element shapes come from whatever adapters it holds for those types. Reading stores each field
 * in a local and builds the object only after the closing brace. Writing emits the four keys in a
 * fixed order.
 */
package io.dranotro.model.recipebook

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RecipeDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<RecipeDetails>() {

    /**
     * The order of names fixes the indexes that selectName returns in fromJson, from 0 for
     * Portions to 3 for HasPdf; reordering this list without the when branches would route values
     * into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Portions", "Ingredients", "Steps", "HasPdf")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "Portions")
    private val listOfIngredientAdapter: JsonAdapter<List<RecipeDetails.Ingredient>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, RecipeDetails.Ingredient::class.java),
        emptySet(),
        "Ingredients"
    )
    private val listOfStepAdapter: JsonAdapter<List<RecipeDetails.Step>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, RecipeDetails.Step::class.java),
        emptySet(),
        "Steps"
    )
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "HasPdf")


    override fun toString(): String {
        // The capacity 35 is the exact length of the result: 21 characters of prefix, 13 for
        // "RecipeDetails" and 1 for the closing parenthesis.
        return StringBuilder(35)
            .append("GeneratedJsonAdapter(")
            .append("RecipeDetails")
            .append(')')
            .toString()
    }

    override fun fromJson(reader: JsonReader): RecipeDetails? {
        reader.beginObject()
        var portions: Int? = null
        var ingredients: List<RecipeDetails.Ingredient>? = null
        var steps: List<RecipeDetails.Step>? = null
        var hasPdf: Boolean? = null
        while (reader.hasNext()) {
            // Keys may arrive in any order, and a repeated key overwrites the earlier value. An
            // unknown key yields -1, and both its name and value are skipped so the reader stays
            // aligned on the next key.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    portions = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("Portions", "Portions", reader)
                }
                1 -> {
                    ingredients = listOfIngredientAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "Ingredients",
                        "Ingredients",
                        reader
                    )
                }
                2 -> {
                    steps = listOfStepAdapter.fromJson(reader) ?: throw Util.unexpectedNull("Steps", "Steps", reader)
                }
                3 -> {
                    hasPdf = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("HasPdf", "HasPdf", reader)
                }
            }
        }
        reader.endObject()

        // All four fields are required. A key absent from the JSON leaves its local null and
        // raises a missing-property error that names it; an explicit JSON null was already
        // rejected inside the loop.
        return RecipeDetails(
            Portions = portions ?: throw Util.missingProperty("Portions", "Portions", reader),
            Ingredients = ingredients ?: throw Util.missingProperty("Ingredients", "Ingredients", reader),
            Steps = steps ?: throw Util.missingProperty("Steps", "Steps", reader),
            HasPdf = hasPdf ?: throw Util.missingProperty("HasPdf", "HasPdf", reader)
        )
    }

    override fun toJson(writer: JsonWriter, details: RecipeDetails?) {
        // A null value is refused rather than written; a caller that needs a JSON null must wrap
        // this adapter with nullSafe().
        if (details == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Portions")
        intAdapter.toJson(writer, details.Portions)
        writer.name("Ingredients")
        listOfIngredientAdapter.toJson(writer, details.Ingredients)
        writer.name("Steps")
        listOfStepAdapter.toJson(writer, details.Steps)
        writer.name("HasPdf")
        booleanAdapter.toJson(writer, details.HasPdf)
        writer.endObject()
    }
}
