/*
 * Shows one recipe in a scrollable view. The constructor fills in the name, description, time and
 * difficulty, and setRecipe then adds one table row per ingredient. Each row registers a closure
 * that rescales its amount for a portion count. updateAmount stores that count, re-arms the plus
 * and minus buttons and runs every closure.
 */
package io.dranotro.recipebook

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.core.widget.NestedScrollView
import com.dranotro.android.R
import com.dranotro.android.databinding.RecipeDetailsBinding
import com.dranotro.android.databinding.RecipeIngredientsRowBinding
import io.dranotro.model.recipebook.Recipe
import io.dranotro.model.recipebook.RecipeDetails

class RecipeDetailsView(context: Context, recipe: Recipe) :
        NestedScrollView(context) {

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    private val binding: RecipeDetailsBinding = RecipeDetailsBinding.inflate(layoutInflater, this)

    /**
     * Current portion count; it stays 0 until setRecipe calls updateAmount.
     */
    private var portions = 0

    // Per-ingredient callbacks that refresh the shown amount for a given portion count
    private val ingredients: MutableList<((Int) -> Unit)> = ArrayList()

    init {
        binding.name.text = recipe.Name
        binding.description.text = recipe.Description
        binding.preparationTime.text = context.getString(R.string.recipe_preparation_time_minutes, recipe.PreparationTime)
        // Only difficulties 1 and 3 have their own labels, and any other value shows the middle
        // one.
        binding.difficulty.setText(when (recipe.Difficulty) {
            1 -> R.string.recipe_difficulty_1
            3 -> R.string.recipe_difficulty_3
            else -> R.string.recipe_difficulty_2
        })
    }

    fun setRecipe(recipeDetails: RecipeDetails) {
        binding.ingredients.visibility = View.VISIBLE
        recipeDetails.Ingredients.forEachIndexed { i, ingredient ->
            val ingredientBinding = RecipeIngredientsRowBinding.inflate(layoutInflater, binding.ingredientsTable, false)
            // Odd indexes, meaning the second, fourth and later rows, get the alternate background
            // for striping.
            if (i % 2 == 1) {
                ingredientBinding.root.setBackgroundResource(R.color.bg_row_alternate)
            }
            ingredientBinding.recipeIngredientsRowName.text = ingredient.Name
            // Scales linearly, so 200 written for 4 portions shows 200 * 6 / 4 = 300 at 6
            // portions; a null or non-positive amount falls back to the unit alone.
            ingredients += { portions ->
                ingredientBinding.recipeIngredientsRowAmount.text =
                        ingredient.Amount?.takeIf { it > 0 }?.let {
                            (it * portions / recipeDetails.Portions).beautifyDecimal()
                        }?.let {
                            if (ingredient.Unit.isNullOrEmpty()) it
                            else resources.getString(R.string.space_s, it, ingredient.Unit)
                        } ?: ingredient.Unit
            }
            binding.ingredientsTable.addView(ingredientBinding.root)
        }
        updateAmount(recipeDetails.Portions)
    }

    private fun updateAmount(n: Int) {
        portions = n
        binding.ingredientsPortionsDecrement.isEnabled = n > 1
        // The listener reads the portions field when clicked, so each click steps one from the
        // current count.
        binding.ingredientsPortionsDecrement.setOnClickListener { updateAmount(portions - 1) }
        // The buttons are enabled only while a step stays within 1 to 100.
        binding.ingredientsPortionsIncrement.isEnabled = n < 100
        binding.ingredientsPortionsIncrement.setOnClickListener { updateAmount(portions + 1) }
        binding.ingredientsPortions.text = HtmlCompat.fromHtml(context.resources.getQuantityString(R.plurals.portions, portions, portions), HtmlCompat.FROM_HTML_MODE_LEGACY)
        ingredients.forEach { it.invoke(portions) }
    }

}
