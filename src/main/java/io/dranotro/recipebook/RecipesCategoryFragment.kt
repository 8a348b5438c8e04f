/*
 * Shows the recipes of one category, with a search action that filters the list. onCreate reads
 * the category and the recipe book from the arguments that RecipesCategoryAdapter supplies, and
 * builds the adapter there. onViewCreated attaches that adapter to the recycler. Each query change
 * or search collapse first updates the adapter's filter and the empty-state text, then calls
 * Utils.updateEmpty. A back press collapses the search view.
 */
package io.dranotro.recipebook

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.SearchView
import androidx.core.os.BundleCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.dranotro.android.DrawerFragment
import com.dranotro.android.R
import com.dranotro.android.databinding.MenuCategoryBinding
import com.dranotro.android.utils.Utils

import io.dranotro.common.tintIcons
import io.dranotro.model.recipebook.Category
import io.dranotro.model.recipebook.RecipeBook

class RecipesCategoryFragment : DrawerFragment() {
    private lateinit var binding: MenuCategoryBinding
    private lateinit var category: Category
    /**
     * Created in onCreate rather than with the view, so the same adapter instance is reattached if
     * the view is recreated.
     */
    private lateinit var adapter: RecipesProductAdapter

    private lateinit var menuSearch: MenuItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws when the fragment has no arguments at all; each missing parcelable below throws
        // IllegalArgumentException.
        val args = requireArguments()
        val category = BundleCompat.getParcelable(args, "com.dranotro.android.RECIPE_CATEGORY", Category::class.java)
            ?: throw IllegalArgumentException("RecipesCategoryFragment was opened without providing a correct Category in the Bundle")
        this.category = category

        val recipeBook = BundleCompat.getParcelable(args, "com.dranotro.android.RECIPE_BOOK", RecipeBook::class.java)
            ?: throw IllegalArgumentException("RecipesCategoryFragment was opened without providing a correct RecipeBook parcelable in the Bundle")
        adapter = RecipesProductAdapter(requireActivity(), recipeBook, category)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MenuCategoryBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(category.Name)

        binding.content.emptyText.setText(R.string.recipes_empty)
        binding.content.recycler.setHasFixedSize(true)
        binding.content.recycler.layoutManager = LinearLayoutManager(requireContext())
        binding.content.recycler.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        binding.content.recycler.adapter = adapter
        // Repeated after every filter change, so the empty view follows the filtered list.
        Utils.updateEmpty(binding.content.recycler, binding.content.empty)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.search, menu)
        menu.tintIcons(requireContext())

        menuSearch = menu.findItem(R.id.menu_search)
        menuSearch.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                // Returning true lets the search view expand.
                return true
            }

            // Collapsing clears the filter with an empty query and restores the default empty
            // message.
            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                binding.content.emptyText.setText(R.string.recipes_empty)
                adapter.onQueryChanged("")
                Utils.updateEmpty(binding.content.recycler, binding.content.empty)
                return true
            }
        })

        val searchView = menuSearch.actionView as SearchView
        searchView.queryHint = getString(R.string.search_hint_recipes)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Returning false leaves submission to SearchView's default handling; filtering
                // already happens as the user types.
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                if (newText != null) {
                    val trimmed = newText.trim()
                    // A whitespace-only query keeps the default message, yet the untrimmed text
                    // still reaches the adapter: "  " shows the plain empty text while the adapter
                    // filters by "  ".
                    if (trimmed.isEmpty()) {
                        binding.content.emptyText.setText(R.string.recipes_empty)
                    } else {
                        binding.content.emptyText.text = getString(R.string.recipes_filter_empty_s, newText)
                    }
                    adapter.onQueryChanged(newText)
                    Utils.updateEmpty(binding.content.recycler, binding.content.empty)
                }
                return false
            }
        })
    }

    /**
     * Returns collapseActionView's result, which is true only when an expanded search view was
     * collapsed.
     */
    override fun onBackPressed() = menuSearch.collapseActionView()
}
