/*
 * Shows a recipe's steps as a vertical list, or an empty placeholder when the recipe has none. The
 * recycler's layout manager is set once at construction. Each setRecipe call then swaps visibility
 * between the list and the placeholder and installs a fresh adapter for that recipe.
 */
package io.dranotro.recipebook

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.dranotro.android.databinding.RecipeStepsBinding

import io.dranotro.model.recipebook.RecipeDetails

class RecipeStepsView(context: Context) : RelativeLayout(context) {
    private val binding = RecipeStepsBinding.inflate(LayoutInflater.from(context), this)

    init {
        binding.recycler.setHasFixedSize(true)
        binding.recycler.layoutManager = LinearLayoutManager(context)
    }

    fun setRecipe(recipeDetails: RecipeDetails) {
        val steps = recipeDetails.Steps
        if (steps.isNullOrEmpty()) {
            binding.empty.visibility = View.VISIBLE
            binding.recycler.visibility = View.GONE
            // Detaches any adapter left from an earlier recipe, so the hidden list no longer holds
            // that recipe's steps.
            binding.recycler.adapter = null
            return
        }
        binding.empty.visibility = View.GONE
        binding.recycler.visibility = View.VISIBLE
        binding.recycler.adapter = RecipeStepsAdapter(context, recipeDetails.Steps)
    }
}
