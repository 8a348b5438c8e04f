/*
 * Shows the label groups of a single product in a list, building a new adapter on every
 * updateView.
 */
package io.dranotro.menu

import android.os.Bundle
import android.view.View

import com.dranotro.android.R
import com.dranotro.android.databinding.MenuProductLabelGroupsBinding

import io.dranotro.model.menu.Category
import io.dranotro.model.menu.MenuResponse
import io.dranotro.model.menu.Product

open class MenuProductLabelGroupsFragment : BaseMenuFragment() {
    private lateinit var binding: MenuProductLabelGroupsBinding

    override val layoutResource = R.layout.menu_product_label_groups

    override fun bindToView(contentView: View) {
        binding = MenuProductLabelGroupsBinding.bind(contentView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recycler.setHasFixedSize(true)
    }

    override fun updateView(
        menu: MenuResponse,
        category: Category?,
        product: Product?,
        productToAnchor: Product?
    ) {
        // The anchored product takes precedence over product. If both are null, the adapter gets
        // an empty list instead of failing.
        val prod = productToAnchor ?: product
        binding.recycler.adapter =
            MenuProductLabelGroupsAdapter(requireContext(), prod?.LabelGroups ?: emptyList())
    }
}
