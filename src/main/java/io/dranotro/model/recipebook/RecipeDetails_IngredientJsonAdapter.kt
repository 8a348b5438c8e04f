/*
 * Reads and writes one recipe ingredient as a JSON object with Name, Amount and Unit, all
 * optional. Unlike the other recipe adapters, fromJson has no missing-property or unexpected-null
 * checks. An absent key and an explicit JSON null both leave the field null, so an empty object {}
 * yields an ingredient whose three fields are all null.
 */
package io.dranotro.model.recipebook

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RecipeDetails_IngredientJsonAdapter(moshi: Moshi) : JsonAdapter<RecipeDetails.Ingredient>() {
    private val options: JsonReader.Options = JsonReader.Options.of("Name", "Amount", "Unit")
    /**
     * One nullable string adapter serves both Name and Unit; the "Name" argument is only the field
     * label handed to Moshi.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "Name")
    /**
     * The boxed Double class is requested so that a JSON null Amount can come back as null.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "Amount")

    override fun toString(): String {
        return StringBuilder(46)
            .append("GeneratedJsonAdapter(")
            .append("RecipeDetails.Ingredient")
            .append(')')
            .toString()
    }

    override fun fromJson(reader: JsonReader): RecipeDetails.Ingredient? {
        reader.beginObject()
        var name: String? = null
        var amount: Double? = null
        var unit: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Indexes 0, 1 and 2 follow the options list, and a repeated key keeps its last
                // value.
                0 -> name = nullableStringAdapter.fromJson(reader)
                1 -> amount = nullableDoubleAdapter.fromJson(reader)
                2 -> unit = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return RecipeDetails.Ingredient(
            Name = name,
            Amount = amount,
            Unit = unit,
        )
    }

    override fun toJson(writer: JsonWriter, ingredient: RecipeDetails.Ingredient?) {
        // A null ingredient is refused, so wrap this adapter with nullSafe() to write JSON null.
        // Null fields are still passed to the writer, and its serializeNulls setting decides
        // whether their keys appear.
        if (ingredient == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Name")
        nullableStringAdapter.toJson(writer, ingredient.Name)
        writer.name("Amount")
        nullableDoubleAdapter.toJson(writer, ingredient.Amount)
        writer.name("Unit")
        nullableStringAdapter.toJson(writer, ingredient.Unit)
        writer.endObject()
    }
}
