/*
 * Hosts the recipe list screen, with an empty-state label shown in place of the list. The layout
 * is set up once, and then setRecipeBook picks an adapter from the loaded book. onQueryChanged
 * forwards search text to the list and refreshes the empty state.
 */
package io.dranotro.recipebook

import android.content.Context
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.dranotro.android.R
import com.dranotro.android.databinding.RecipesBinding
import com.dranotro.android.utils.Utils
import io.dranotro.model.recipebook.RecipeBook

class RecipesView(context: Context, recipeBook: Result<RecipeBook>, private val favoritesOnly: Boolean) : RelativeLayout(context) {

    private val binding: RecipesBinding = RecipesBinding.inflate(LayoutInflater.from(context), this)

    init {
        // The empty message depends only on favoritesOnly, which is fixed for the view's lifetime.
        binding.empty.setText(if (favoritesOnly) R.string.recipes_favorites_empty else R.string.recipes_empty)
        binding.recycler.setHasFixedSize(true)
        binding.recycler.layoutManager = LinearLayoutManager(context)
        binding.recycler.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        setRecipeBook(recipeBook)
    }

    fun setRecipeBook(recipeBook: Result<RecipeBook>) {
        // A failed load clears the list, so the empty label shows instead of stale rows.
        if (recipeBook.exceptionOrNull() != null) binding.recycler.adapter = null

        recipeBook.getOrNull()?.let { recipeBook ->
            binding.recycler.adapter = if (favoritesOnly || !recipeBook.CategoryView) {
                RecipesProductAdapter(context as FragmentActivity, recipeBook, favoritesOnly)
            } else {
                RecipesCategoryAdapter(context as FragmentActivity, recipeBook)
            }
        }

        Utils.updateEmpty(binding.recycler, binding.empty)
    }

    fun onQueryChanged(query: String) {
        (binding.recycler.adapter as? RecipesProductAdapter)?.onQueryChanged(query)
        Utils.updateEmpty(binding.recycler, binding.empty)
    }
}
