/*
 * Shows the products of one menu category in a vertical list and lets the user narrow them with an
 * allergen or additive filter. The filter is read from preferences when the view is created and
 * handed to each new MenuAdapter built in updateView. MenuFilterDialog replaces it through
 * onFilterChanged. Because filter is lateinit, updateView relies on onViewCreated having run
 * first.
 */
package io.dranotro.menu

import io.dranotro.common.tintIcons
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.dranotro.android.R
import com.dranotro.android.databinding.MenuCategoryBinding
import com.dranotro.android.databinding.MenuCategoryContentBinding
import com.dranotro.android.stores.menu.MenuFilterDialog

import dagger.hilt.android.AndroidEntryPoint

import io.dranotro.firebase.ConsumerProfileManager
import io.dranotro.menu.preorder.BasketView
import io.dranotro.model.menu.Category
import io.dranotro.model.menu.MenuResponse
import io.dranotro.model.menu.Product

import javax.inject.Inject

@AndroidEntryPoint
open class MenuCategoryFragment : Hilt_MenuCategoryFragment(), MenuFilterDialog.OnFilterChangedListener {
    private lateinit var binding: MenuCategoryBinding
    private lateinit var filter: Filter
    private var adapter: MenuAdapter? = null
    @Inject
    lateinit var consumerProfileManager: ConsumerProfileManager

    override val layoutResource = R.layout.menu_category

    /**
     * Reads through binding, so it is only usable after bindToView has run; subclasses may
     * override it to supply another content layout.
     */
    open val content: MenuCategoryContentBinding
        get() = binding.content

    internal open val basket: BasketView
        get() = binding.basket

    override fun bindToView(contentView: View) {
        binding = MenuCategoryBinding.bind(contentView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        filter = Filter.fromPreferences(requireContext())

        content.recycler.setHasFixedSize(true)
        content.recycler.layoutManager = LinearLayoutManager(requireContext())
        content.recycler.addItemDecoration(
            DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        )
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu stays empty until the inherited menuResponse exists. The filter item appears
        // only if at least one of ShowAllergens or ShowAdditives is set in its DisplayOptions.
        val menuResponse = menuResponse ?: return
        if (MenuOptions.ShowAllergens.isSet(menuResponse.DisplayOptions) ||
            MenuOptions.ShowAdditives.isSet(menuResponse.DisplayOptions)
        ) {
            inflater.inflate(R.menu.filter, menu)
            menu.tintIcons(requireContext())
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_filter) {
            menuResponse?.let {
                MenuFilterDialog(requireContext(), it, filter, this).show()
            }
            // The click is consumed even when menuResponse is null and no dialog opens.
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onFilterChanged(filter: Filter) {
        this.filter = filter
        // Forwards to the current adapter, if any; a later updateView builds a new adapter that
        // also receives this stored filter.
        adapter?.onFilterChanged(filter)
    }

    override fun updateView(
        menu: MenuResponse,
        category: Category?,
        product: Product?,
        productToAnchor: Product?,
    ) {
        // A fresh adapter is built on every update, and a null category becomes an empty
        // Category(). The list is flat unless the CategoryView bit is set; for example,
        // DisplayOptions 16 gives a flat list and 17 does not.
        adapter = MenuAdapter(
            requireActivity(),
            consumerProfileManager,
            menu,
            category ?: Category(),
            meta.date!!,
            flat = !MenuOptions.CategoryView.isSet(menu.DisplayOptions),
            filter = filter,
        )

        setTitle(category?.Name)

        content.emptyText.text =
            menu.EmptyCategoryMessage.ifEmpty { getString(R.string.store_menu_category_empty) }
        content.recycler.adapter = adapter
        // Preorder date and slot are copied from meta again on each update, after the adapter is
        // attached to the recycler.
        adapter?.preorderDate = meta.preorderDate
        adapter?.preorderSlot = meta.preorderSlot
        com.dranotro.android.utils.Utils.updateEmpty(content.recycler, content.empty)
        basket.menu = menu
    }
}
