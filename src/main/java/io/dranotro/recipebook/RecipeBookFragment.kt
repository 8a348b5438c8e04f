/*
 * Shows a recipe book as two swipeable pages, all recipes and favorites, and fetches it from the
 * backend API when no successful result is held. onViewCreated builds both RecipesView pages from
 * the current recipeBook result, then either shows it through updateUI or calls startLoading.
 * startLoading fetches on the IO dispatcher, stores the Result, and returns to the main thread to
 * show the content or the error panel. A successful load rebuilds the options menu, so
 * onCreateOptionsMenu can add search unless the book is in category view. Search text goes only to
 * the recipes page, and the search item is visible only while page 0 is selected.
 */
package io.dranotro.recipebook

import io.dranotro.common.tintIcons
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.lifecycleScope
import com.dranotro.android.DrawerFragment
import com.dranotro.android.R
import com.dranotro.android.databinding.RecipeBookBinding
import com.dranotro.android.utils.adapters.PagerViewAdapter
import io.dranotro.api.unwrap
import io.dranotro.common.backend
import io.dranotro.common.Shortcuts
import io.dranotro.model.recipebook.RecipeBook
import io.dranotro.widget.AbstractOnPageChangeListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RecipeBookFragment : DrawerFragment() {
    lateinit var binding: RecipeBookBinding
    /**
     * Starts as a failure so that the first onViewCreated triggers a load; once it holds a
     * success, a later onViewCreated on the same instance shows it without fetching again.
     */
    var recipeBook: Result<RecipeBook>
    private lateinit var recipes: RecipesView
    private lateinit var favorites: RecipesView

    private lateinit var menuSearch: MenuItem
    /**
     * Assigned by each startLoading call; onDestroyView cancels it if it is still running.
     */
    private lateinit var loadingTask: Job

    init {
        recipeBook = Result.failure(Exception("Recipe book has not been initialized"))
    }

    override fun getDrawerItemId(): Int {
        return R.id.drawer_item_recipe_book
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mShowDrawerToggle = true
        Shortcuts.reportUsed(requireContext(), "shortcutRecipeBook")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = RecipeBookBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(R.string.recipe_book)
        recipes = RecipesView(requireContext(), recipeBook, false)
        favorites = RecipesView(requireContext(), recipeBook, true)

        // Leaves a 1-pixel gap between pages, filled with the border colour.
        binding.pager.pageMargin = 1
        binding.pager.setPageMarginDrawable(R.color.bg_border)
        binding.pager.adapter = PagerViewAdapter(
            listOf(getString(R.string.recipes), getString(R.string.recipes_favorites)),
            listOf(recipes, favorites)
        )
        binding.pager.addOnPageChangeListener(
            object : AbstractOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    // menuSearch does not exist before the menu is created or when the book is in
                    // category view, hence the check; search filters only page 0, the full recipe
                    // list.
                    if (::menuSearch.isInitialized) menuSearch.isVisible = position == 0
                }
            }
        )
        // Retry simply reruns the whole load.
        binding.error.loadingErrorReload.setOnClickListener { startLoading() }
        binding.indicator.setupWithViewPager(binding.pager)

        if (recipeBook.isSuccess) {
            updateUI()
        } else {
            startLoading()
        }
    }

    fun updateUI() {
        binding.chrome.visibility = View.GONE
        binding.loading.visibility = View.GONE
        binding.error.root.visibility = View.GONE
        // The != false test treats a failed result, null Categories and an empty list alike: a
        // failure gives getOrNull() null, and null != false is true, so the empty view shows.
        if (recipeBook.getOrNull()?.Categories?.isEmpty() != false) {
            binding.empty.visibility = View.VISIBLE
            binding.indicator.visibility = View.GONE
            binding.pager.visibility = View.GONE
        } else {
            binding.empty.visibility = View.GONE
            binding.indicator.visibility = View.VISIBLE
            binding.pager.visibility = View.VISIBLE
            // Both pages were built with the earlier value of recipeBook, so the loaded result
            // must be pushed into them here.
            recipes.setRecipeBook(recipeBook)
            favorites.setRecipeBook(recipeBook)
        }
    }

    override fun onDestroyView() {
        // lifecycleScope follows the fragment rather than its view, so without this cancel the
        // coroutine could later touch a binding whose view is gone.
        if (loadingTask.isActive) {
            loadingTask.cancel()
        }
        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // A null CategoryView counts like false, so the search item is still added.
        if (recipeBook.getOrNull()?.CategoryView != true) {
            inflater.inflate(R.menu.search, menu)
            menu.tintIcons(requireContext())
            menuSearch = menu.findItem(R.id.menu_search)
            // Shown only on the first page; the page listener keeps this in sync.
            menuSearch.isVisible = ::binding.isInitialized && binding.pager.currentItem == 0
            menuSearch.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
                override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                    return true
                }

                override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                    // Collapsing the search clears the filter by sending an empty query.
                    recipes.onQueryChanged("")
                    return true
                }
            })

            (menuSearch.actionView as SearchView).apply {
                queryHint = getString(R.string.search_hint_recipes)
                setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                    override fun onQueryTextChange(newText: String): Boolean {
                        recipes.onQueryChanged(newText)
                        return false
                    }

                    override fun onQueryTextSubmit(query: String?): Boolean {
                        return false
                    }
                })
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // True only when an expanded search was collapsed, which consumes the back press. A book in
        // category view has no search.
        return ::menuSearch.isInitialized && menuSearch.collapseActionView()
    }

    private fun startLoading() {
        binding.chrome.visibility = View.VISIBLE
        binding.loading.visibility = View.VISIBLE
        binding.error.root.visibility = View.GONE
        binding.empty.visibility = View.GONE
        binding.indicator.visibility = View.GONE
        binding.pager.visibility = View.GONE
        loadingTask = lifecycleScope.launch(Dispatchers.IO) {
            // runCatching turns both a thrown API error and a null unwrap result into a failure
            // Result, and the failure branch below then shows the error panel.
            recipeBook = kotlin.runCatching {
                requireContext().backend.api.getRecipes().unwrap()
                    ?: throw Exception("Could not retrieve recipe book from API")
            }
            // Views may be changed only on the main thread, so the result is applied here.
            withContext(Dispatchers.Main) {
                if (recipeBook.isSuccess) {
                    updateUI()
                    // Rebuilds the menu so that onCreateOptionsMenu sees the loaded book's
                    // CategoryView.
                    requireActivity().invalidateOptionsMenu()
                } else {
                    binding.chrome.visibility = View.VISIBLE
                    binding.loading.visibility = View.GONE
                    binding.error.root.visibility = View.VISIBLE
                }
            }
        }
    }
}
