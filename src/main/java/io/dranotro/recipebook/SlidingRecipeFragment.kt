/*
 * Shows a recipe with a collapsing header of swipeable cover images, on top of the behavior of
 * RecipeFragment. The binding is created in onCreateView, and the pager and indicator are exposed
 * from it. The app bar offset listener is attached after the view exists and removed before it is
 * destroyed. As the header collapses, onOffsetChanged fades the pager arrows and the indicator
 * background.
 */
package io.dranotro.recipebook

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import com.google.android.material.appbar.AppBarLayout
import com.dranotro.android.R
import com.dranotro.android.databinding.MenuProductSlidingBinding

internal class SlidingRecipeFragment : RecipeFragment(), AppBarLayout.OnOffsetChangedListener {

    private lateinit var binding: MenuProductSlidingBinding
    override val pager get() = binding.pager
    override val indicator get() = binding.indicator

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = MenuProductSlidingBinding.inflate(inflater, container, false)
        // The basket view is detached from this layout, so it never appears on this screen.
        binding.root.removeView(binding.basket)
        this.binding = binding
        binding.mediaPager.placeholderResId = R.drawable.bg_header_fallback_menu
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.appBarLayout.addOnOffsetChangedListener(this)
        binding.mediaPager.urls = recipe.CoverUrls
    }

    override fun onDestroyView() {
        // Removed before super so the listener never runs against a destroyed view.
        binding.appBarLayout.removeOnOffsetChangedListener(this)
        super.onDestroyView()
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val animation = AccelerateInterpolator(2f)
        // The fade spans the scroll range minus toolbar and indicator heights; e.g. range 600,
        // toolbar 112, indicator 48 gives 440, so offset -220 gives 0.5.
        val distanceToTrigger = (Math.abs(verticalOffset) / (appBarLayout.totalScrollRange - binding.toolbar.height - binding.indicator.height).toFloat()).coerceAtMost(1f)
        // AccelerateInterpolator(2f) raises its input to the fourth power, so 0.5 gives 0.0625 and
        // the alpha falls quickly once scrolling starts.
        val alpha = animation.getInterpolation(1 - distanceToTrigger)
        binding.mediaPager.arrowAlpha = alpha
        // For example, 0.0625 times 255 truncates to 15; it is fully opaque (255) at offset 0 and
        // transparent past the trigger distance.
        binding.indicator.background.alpha = (alpha * 255f).toInt()
    }
}
