/*
 * Shows a summary bar for the visible basket with the total item count and price. It hides itself
 * when no product has a positive quantity, and opens BasketFragment on tap. While attached it is
 * registered on the event bus, so each BasketChangeEvent re-runs onBasketChanged. Init and the
 * menu setter call the same method directly with null.
 */
package io.dranotro.menu.preorder

import io.dranotro.common.dipToPx
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.dranotro.android.R
import com.dranotro.android.databinding.MenuBasketOverviewBinding
import com.dranotro.android.utils.L
import com.dranotro.android.utils.otto.BasketChangeEvent
import com.squareup.otto.Subscribe
import io.dranotro.common.openFragment
import io.dranotro.bus
import io.dranotro.model.menu.MenuResponse

internal class BasketView(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs) {

    private val binding = MenuBasketOverviewBinding.inflate(LayoutInflater.from(context), this)

    init {
        setBackgroundResource(R.color.accent)
        dividerDrawable = ContextCompat.getDrawable(context, R.drawable.divider_16dp)
        elevation = resources.getDimension(R.dimen.elevation)
        context.dipToPx(8f).let { setPadding(it, it, it, it) }
        showDividers = SHOW_DIVIDER_MIDDLE
        orientation = HORIZONTAL

        setOnClickListener {
            // Unwrap the context until the hosting activity is found
            var activity: Context = context
            // Walks down the ContextWrapper chain to the hosting FragmentActivity. If it reaches a
            // context that is neither an activity nor a wrapper, requireNotNull throws.
            while (activity !is FragmentActivity) {
                activity =
                    requireNotNull(if (activity is ContextWrapper) activity else null).baseContext
            }
            activity.openFragment(BasketFragment::class)
        }

        onBasketChanged(null)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        bus.register(this)
    }

    override fun onDetachedFromWindow() {
        // Unregistering pairs with the register in onAttachedToWindow, so a detached view stops
        // getting bus events.
        bus.unregister(this)
        super.onDetachedFromWindow()
    }

    @Subscribe
    @Suppress("UNUSED_PARAMETER")
    fun onBasketChanged(event: BasketChangeEvent?) {
        L.d("Update BasketView")
        val basket = Basket.visibleBasket
        // The bar is visible only if some product has a quantity above 0. The count sums all
        // quantities, so products with 2 and 3 show "5".
        if (basket?.products?.any { product -> product.Quantity > 0 } == true) {
            isVisible = true
            binding.quantity.text = basket.products.map { product -> product.Quantity }.sum().toString()
            binding.price.text = basket.getPrice(false)?.format()
        } else {
            isVisible = false
        }
    }

    /**
     * Assigning a menu only triggers a refresh from Basket.visibleBasket.
     */
    var menu: MenuResponse? = null
        set(value) {
            field = value
            onBasketChanged(null)
        }
}
