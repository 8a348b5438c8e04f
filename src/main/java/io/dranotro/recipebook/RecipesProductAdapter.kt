/*
 * Shows a flat, filterable list of recipes from a recipe book, with each row grouped under a
 * sticky header for its category. A secondary constructor fills allItems once, either from every
 * category (optionally only favorites) or from a single category. The items list is what
 * RecyclerView reads, and onQueryChanged swaps it for a filtered subset of allItems. Tapping a row
 * opens a recipe screen for the recipe held by that row's holder.
 */
package io.dranotro.recipebook

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dranotro.android.databinding.RecipesProductAdapterBinding
import com.dranotro.android.utils.picasso.CircleTransformation
import com.dranotro.android.utils.widgets.StickyHeaderAdapter
import com.squareup.picasso.Transformation
import io.dranotro.common.clearUrl
import io.dranotro.common.loadCroppedUrl
import io.dranotro.common.openFragment
import io.dranotro.model.recipebook.Category
import io.dranotro.model.recipebook.Recipe
import io.dranotro.model.recipebook.RecipeBook
import java.util.Locale

/**
 * The primary constructor leaves both lists empty, so instances are built through one of the
 * secondary constructors.
 */
internal class RecipesProductAdapter(private val activity: FragmentActivity, private val recipeBook: RecipeBook) : StickyHeaderAdapter<RecipesProductAdapter.ViewHolder>(activity, true) {

    /**
     * Every recipe paired with its category, in category order; items is either this list or a
     * filtered copy of it.
     */
    private val allItems: MutableList<Pair<Recipe, Category>> = mutableListOf()
    private var items: List<Pair<Recipe, Category>> = emptyList()

    class ViewHolder(val binding: RecipesProductAdapterBinding) : RecyclerView.ViewHolder(binding.root) {
        // Set on every bind, so the click listener made in onCreateViewHolder always reads the
        // row's current recipe.
        lateinit var recipe: Recipe
    }



    init {
        // Row ids come from recipe Ids (getItemId), which lets RecyclerView match rows across the
        // full rebind done after filtering.
        setHasStableIds(true)
    }

    constructor(activity: FragmentActivity, recipeBook: RecipeBook, favoritesOnly: Boolean) : this(activity, recipeBook) {
        // Favorite status is read only here, so a recipe favorited later appears only in a newly
        // built adapter.
        allItems += recipeBook.Categories.flatMap { category -> category.Recipes.filter { !favoritesOnly || RecipeUtils.isFavorite(activity, it.Id) }.map { it to category} }
        items = allItems
    }

    constructor(activity: FragmentActivity, recipeBook: RecipeBook, category: Category) : this(activity, recipeBook) {
        allItems += category.Recipes.map { it to category }
        items = allItems
    }

    override fun getItemCount() = items.size

    override fun getItemId(position: Int) = items[position].first.Id

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = RecipesProductAdapterBinding.inflate(mInflater, parent, false)
        val viewHolder = ViewHolder(binding)
        binding.root.setOnClickListener {
            // The sliding screen is chosen only when the book enables detail pictures and this
            // recipe has at least one cover URL.
            val fragmentClass = if (recipeBook.ShowPicturesInDetails && viewHolder.recipe.CoverUrls.isNotEmpty()) SlidingRecipeFragment::class else RecipeFragment::class
            activity.openFragment(fragmentClass, true) { putParcelable("com.dranotro.android.RECIPE", viewHolder.recipe) }
        }

        return viewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.recipe = items[position].first

        // Holders are reused, so both branches set visibility and the image explicitly rather than
        // relying on the previous bind.
        if (!recipeBook.ShowPicturesInAdapter) {
            holder.binding.image.let {
                it.visibility = View.GONE
                it.clearUrl()
            }
        } else {
            holder.binding.image.let {
                it.visibility = View.VISIBLE
                it.loadCroppedUrl(holder.recipe.PictureUrl, android.R.color.transparent, transformations = arrayOf<Transformation>(CircleTransformation()))
            }
        }

        holder.binding.name.text = holder.recipe.Name
        holder.binding.description.text = holder.recipe.Description
    }

    /**
     * Consecutive rows share a header while their category Id is equal.
     */
    override fun getHeaderId(position: Int) = items[position].second.Id.toLong()

    override fun getHeaderText(position: Int): String = items[position].second.Name ?: ""

    // Keeps the recipes whose name or description contains any of the query words
    fun onQueryChanged(query: String) {
        // For example, " Tomato  Soup " becomes "tomato  soup", and the split plus empty filter
        // yields ["tomato", "soup"].
        val text = query.trim().lowercase(Locale.GERMANY)
        items = if (text.isEmpty()) allItems else {
            val values = text.split(" ").filter { it.isNotEmpty() }
            allItems.filter { recipeAndCat ->
                val title = recipeAndCat.first.Name.lowercase(Locale.GERMANY).trim()
                val desc = recipeAndCat.first.Description?.lowercase(Locale.GERMANY)?.trim() ?: ""
                // A recipe with a blank name and no description never passes a non-empty query.
                if (title.isEmpty() && desc.isEmpty()) {
                    false
                } else {
                    var containAllValues = false
                    for (value in values) {
                        containAllValues = title.contains(value) || desc.contains(value)
                        if (containAllValues) {
                            break
                        }
                    }
                    containAllValues
                }
            }
        }
        notifyDataSetChanged()
    }
}
