/*
 * Recipe details read from JSON by generated Moshi adapters: a portion count, ingredients, ordered
 * steps and a PDF flag.
 */
package io.dranotro.model.recipebook

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecipeDetails(
    val Portions: Int,
    val Ingredients: List<Ingredient>,
    val Steps: List<Step>,
    val HasPdf: Boolean
) {
    /**
     * Every ingredient field may be null or absent in the JSON.
     */
    @JsonClass(generateAdapter = true)
    data class Ingredient(
        val Name: String?,
        val Amount: Double?,
        val Unit: String?
    )
    @JsonClass(generateAdapter = true)
    data class Step(
        val Id: Long,
        val Subject: String?,
        val Text: String,
        val PictureUrl: String
    )
}
