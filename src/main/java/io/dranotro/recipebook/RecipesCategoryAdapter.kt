/*
 * Lists a recipe book's categories, led by a pseudo-category with id -1 that gathers every recipe.
 * Each row shows the category name, its recipes joined by " · ", and, if the book enables
 * pictures, a circular image. Clicking a row opens RecipesCategoryFragment with that category and
 * the whole book as arguments. The item list is built once in the constructor and never changes
 * afterwards.
 */
package io.dranotro.recipebook

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.dranotro.android.R
import com.dranotro.android.databinding.MenuAdapterCategoryBinding
import com.dranotro.android.utils.picasso.CircleTransformation

import io.dranotro.common.clearUrl
import io.dranotro.common.loadCroppedUrl
import io.dranotro.common.openFragment
import io.dranotro.model.recipebook.Category
import io.dranotro.model.recipebook.RecipeBook

internal class RecipesCategoryAdapter(
    private val activity: FragmentActivity,
    private val recipeBook: RecipeBook
) : RecyclerView.Adapter<RecipesCategoryAdapter.ViewHolder>() {
    private val items: List<Category>

    init {
        // A leading pseudo-category (id -1) lists the recipes of all categories
        val allCategoryName = activity.getString(R.string.recipes_all)
        // Merges every category's recipes into one sorted list; a recipe listed in two categories
        // appears twice.
        val allRecipes = recipeBook.Categories.flatMap { it.Recipes }.sorted()
        val displayedCategories = listOf(Category(-1, allCategoryName, null, allRecipes)) + recipeBook.Categories
        this.items = displayedCategories
        // Stable ids come from Category.Id, so the -1 pseudo-category and the real categories must
        // all have distinct ids.
        setHasStableIds(true)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        return items[position].Id
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = MenuAdapterCategoryBinding.inflate(LayoutInflater.from(activity), parent, false)
        val holder = ViewHolder(binding)
        // The listener is set once per holder and reads holder.category only at click time, so
        // after recycling it opens whichever category is bound now.
        holder.binding.root.setOnClickListener {
            activity.openFragment(RecipesCategoryFragment::class, true) {
                // These keys are the ones RecipesCategoryFragment.onCreate reads back.
                putParcelable("com.dranotro.android.RECIPE_CATEGORY", holder.category)
                putParcelable("com.dranotro.android.RECIPE_BOOK", recipeBook)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val category = items[position]
        holder.category = category

        val categoryImage = holder.binding.categoryImage
        // The image is hidden and its URL cleared when the book disables pictures, so a recycled
        // row shows no stale picture.
        categoryImage.visibility = if (recipeBook.ShowPicturesInAdapter) View.VISIBLE else View.GONE
        if (recipeBook.ShowPicturesInAdapter) {
            // The pseudo-category has no picture of its own, so it always shows the fallback
            // drawable, as does a category without a picture.
            if (category.Id == -1L || category.PictureUrl.isNullOrEmpty()) {
                categoryImage.loadCroppedUrl(null, R.drawable.bg_header_fallback_menu, transformations = arrayOf(CircleTransformation()))
            } else {
                categoryImage.loadCroppedUrl(category.PictureUrl, R.drawable.bg_header_fallback_menu, transformations = arrayOf(CircleTransformation()))
            }
        } else {
            categoryImage.clearUrl()
        }

        holder.binding.categoryName.text = category.Name
        // Each recipe is rendered through its string form, e.g. two recipes give "A · B".
        holder.binding.categoryProducts.text = category.Recipes.joinToString(separator = " · ")
    }

    class ViewHolder(val binding: MenuAdapterCategoryBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Set in onBindViewHolder, which runs before the row is shown and can be clicked.
         */
        lateinit var category: Category
    }
}
