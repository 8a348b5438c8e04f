/*
 * Product screen with a collapsing app bar, a media pager of cover images and a tab indicator.
 * updateView fills these views and registers the fragment as the app bar offset listener.
 * onDestroyView unregisters it. As the bar collapses, onOffsetChanged fades the pager arrows and
 * the indicator background.
 */
package io.dranotro.menu

import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import androidx.annotation.LayoutRes
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.dranotro.android.R
import com.dranotro.android.databinding.MenuProductSlidingBinding
import io.dranotro.menu.preorder.BasketView
import io.dranotro.model.menu.Category
import io.dranotro.model.menu.MenuResponse
import io.dranotro.model.menu.Product
import kotlin.math.abs
import kotlin.math.min

class SlidingMenuProductFragment: MenuProductFragment(), AppBarLayout.OnOffsetChangedListener {

	companion object {
		/**
		 * AccelerateInterpolator with factor 2 returns input to the fourth power, so the fade is
		 * steep near the start.
		 */
		private val accelerateInterpolator = AccelerateInterpolator(2f)
	}

	@LayoutRes
	override val layoutResource = R.layout.menu_product_sliding

	private lateinit var binding: MenuProductSlidingBinding

	override val pager: ViewPager
		get() = binding.pager

	override val indicator: TabLayout
		get() = binding.indicator

	override val basket: BasketView
		get() = binding.basket

	override fun bindToView(contentView: View) {
		binding = MenuProductSlidingBinding.bind(contentView).apply {
			mediaPager.placeholderResId = R.drawable.bg_header_fallback_menu
		}
	}

	override val currentCoverUrl: String? get() {
		// The product takes precedence over the component, and getOrNull yields null when there
		// are no covers or the index is out of range.
		return (product ?: component)?.CoverUrls?.getOrNull(binding.mediaPager.currentIndex)
	}

	override fun updateView(menu: MenuResponse, category: Category?, component: Product?, product: Product?) {
		super.updateView(menu, category, component, product)

		binding.appBarLayout.addOnOffsetChangedListener(this)

		binding.toolbar.apply {
			val mlp = layoutParams as ViewGroup.MarginLayoutParams
			// A single tab gets no reserved space, while more tabs keep the tab indicator height
			// free below the toolbar.
			mlp.bottomMargin = if (binding.indicator.tabCount == 1) 0 else requireContext().resources.getDimensionPixelSize(R.dimen.tab_indicator_height)
			layoutParams = mlp
		}

		binding.mediaPager.urls = (product ?: component)?.CoverUrls ?: emptyList()
	}

	override fun onDestroyView() {
		// Removed before super so the binding is still reachable when unregistering.
		binding.appBarLayout.removeOnOffsetChangedListener(this)
		super.onDestroyView()
	}

	override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
		val bottomMargin = (binding.toolbar.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
		// The factor is the scrolled distance over the range left after the toolbar and margin,
		// capped at 1: with range 600, toolbar 150 and margin 50, an offset of -200 gives 0.5.
		// Alpha is then 0.5⁴ = 0.0625, and the indicator alpha is 15.
		min(abs(verticalOffset).toFloat() / (binding.appBarLayout.totalScrollRange - binding.toolbar.height - bottomMargin), 1f).also { factor ->
			accelerateInterpolator.getInterpolation(1f - factor).also { alpha ->
				binding.mediaPager.arrowAlpha = alpha
				binding.indicator.background.alpha = (alpha * 255).toInt()
			}
		}
	}
}
