/*
 * Category screen that uses the sliding layout. bindToView stores the binding that content and
 * basket read from. updateView runs the base update first and then loads the category picture into
 * the header backdrop.
 */
package io.dranotro.menu

import android.view.View
import androidx.annotation.LayoutRes
import com.dranotro.android.R
import com.dranotro.android.databinding.MenuCategoryContentBinding
import com.dranotro.android.databinding.MenuCategorySlidingBinding
import io.dranotro.common.loadCroppedUrl
import io.dranotro.menu.preorder.BasketView
import io.dranotro.model.menu.Category
import io.dranotro.model.menu.MenuResponse
import io.dranotro.model.menu.Product

class SlidingMenuCategoryFragment: MenuCategoryFragment() {

	@LayoutRes
	override val layoutResource = R.layout.menu_category_sliding

	private lateinit var binding: MenuCategorySlidingBinding

	/**
	 * content and basket read this lateinit binding, so they throw if called before
	 * bindToView.
	 */
	override fun bindToView(contentView: View) {
		binding = MenuCategorySlidingBinding.bind(contentView)
	}

	override val content: MenuCategoryContentBinding
		get() = binding.content

	override val basket: BasketView
		get() = binding.basket

	override fun updateView(menu: MenuResponse, category: Category?, component: Product?, product: Product?) {
		super.updateView(menu, category, component, product)
		// The backdrop is only loaded when both the category and its PictureUrl are non-null, with
		// the header fallback drawable passed along.
		category?.PictureUrl?.let { binding.backdrop.loadCroppedUrl(it, R.drawable.bg_header_fallback_menu) }
	}
}
