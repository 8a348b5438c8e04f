/*
 * Fills a product header, once init is called, with the product's name, description, custom tags,
 * ampel label, price tags and preorder controls. Prices are laid out in a vertical list when there
 * are one or two and in a horizontal row when there are more. The preorder button adds the product
 * to Basket and passes a callback that rereads the quantity from Basket.visibleBasket, so the
 * button label always shows the current count for the chosen date.
 */
package io.dranotro.menu

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.dranotro.android.R
import com.dranotro.android.databinding.MenuProductHeaderBinding
import com.dranotro.android.databinding.MenuProductPriceHorizontalBinding
import com.dranotro.android.databinding.MenuProductPriceVerticalBinding
import io.dranotro.firebase.ConsumerProfileManager
import io.dranotro.menu.preorder.Basket
import io.dranotro.model.menu.Category
import io.dranotro.model.menu.MenuResponse
import io.dranotro.model.menu.Product
import io.dranotro.model.menu.Slot
import java.time.LocalDate

/**
 * Inflates the header layout into itself as a vertical LinearLayout; every child view stays
 * unfilled until init is called.
 */
class HeaderView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val inflater = LayoutInflater.from(context)
    private val binding = MenuProductHeaderBinding.inflate(inflater, this)
    private val co2TagHeight = context.resources.getDimensionPixelSize(R.dimen.menu_product_custom_tag_height)

    init {
        orientation = VERTICAL
    }

    /**
     * consumerInfo set to true hides both preorder views whatever the menu allows; the other
     * arguments are only passed on to the menu, product and basket checks.
     */
    fun init(consumerProfileManager: ConsumerProfileManager, preorderDate: LocalDate, slot: Slot?, menu: MenuResponse, category: Category, product: Product, consumerInfo: Boolean) {
        binding.name.text = product.Name
        binding.description.text = product.Description
        binding.customTags.setProduct(menu, category, product, true, true)

        // States 1, 2 and 3 set matching text, color and left drawable; any other value hides the
        // label.
        when (product.AmpelState) {
            1 -> {
                binding.ampel.setText(R.string.menu_product_ampel_green)
                binding.ampel.setTextColor(ContextCompat.getColor(context, R.color.bg_ampel_green))
                binding.ampel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_ampel_green, 0, 0, 0)
            }
            2 -> {
                binding.ampel.setText(R.string.menu_product_ampel_yellow)
                binding.ampel.setTextColor(ContextCompat.getColor(context, R.color.bg_ampel_yellow))
                binding.ampel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_ampel_yellow, 0, 0, 0)
            }
            3 -> {
                binding.ampel.setText(R.string.menu_product_ampel_red)
                binding.ampel.setTextColor(ContextCompat.getColor(context, R.color.bg_ampel_red))
                binding.ampel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_ampel_red, 0, 0, 0)
            }
            else -> binding.ampel.visibility = View.GONE
        }

        // Prices depend on the consumer profile and the menu's Preorder value.
        val prices = product.getPrices(context, consumerProfileManager, menu.Preorder)
        if (prices.isEmpty()) {
            binding.pricesVertical.visibility = View.GONE
            binding.pricesHorizontal.visibility = View.GONE
        } else if (prices.size <= 2) {
            binding.pricesVertical.visibility = View.VISIBLE
            binding.pricesVertical.removeAllViews()
            for (price in prices) {
                val tagBinding = MenuProductPriceVerticalBinding.inflate(inflater, binding.pricesVertical, false)
                tagBinding.tag.text = price.Tag
                tagBinding.price.text = price.format()
                binding.pricesVertical.addView(tagBinding.root)
            }
            binding.pricesHorizontal.visibility = View.GONE
        } else {
            binding.pricesVertical.visibility = View.GONE
            binding.pricesHorizontal.visibility = View.VISIBLE
            binding.pricesHorizontal.removeAllViews()
            for (price in prices) {
                val tagBinding = MenuProductPriceHorizontalBinding.inflate(inflater, binding.pricesHorizontal, false)
                tagBinding.tag.text = price.Tag
                tagBinding.price.text = price.format()
                binding.pricesHorizontal.addView(tagBinding.root)
            }
        }

        // Sold-out products show only the sold-out marker. Products with an optional component
        // group get neither view here.
        if (!consumerInfo && menu.showPreorder(context, consumerProfileManager, preorderDate, category, product, slot)) {
            if (product.IsSoldOut) {
                binding.preorder.visibility = View.GONE
                binding.preorderSoldOut.visibility = View.VISIBLE
            } else if (!product.hasOptionalComponentGroup(menu)) {
                binding.preorder.visibility = View.VISIBLE
                // The callback runs after Basket.addProduct and refreshes the label with the new
                // quantity.
                binding.preorder.setOnClickListener { Basket.addProduct(context, consumerProfileManager, menu, preorderDate, category.Id, product) { updatePreorderQuantity(preorderDate, product, this) }}
                binding.preorderSoldOut.visibility = View.GONE
                // Sets the label at once so a quantity already in the basket shows before any
                // click.
                updatePreorderQuantity(preorderDate, product, this)
            } else {
                binding.preorder.visibility = View.GONE
                binding.preorderSoldOut.visibility = View.GONE
            }
        } else {
            binding.preorder.visibility = View.GONE
            binding.preorderSoldOut.visibility = View.GONE
        }
    }

    /**
     * A missing visible basket counts as 0. Example: quantity 3 formats basket_add_d with 3, while
     * 0 shows plain basket_add.
     */
    private fun updatePreorderQuantity(date: LocalDate, product: Product, view: HeaderView) {
        val quantity = Basket.visibleBasket?.getQuantity(date, product) ?: 0
        if (quantity > 0) view.binding.preorder.text = view.resources.getString(R.string.basket_add_d, quantity)
        else view.binding.preorder.setText(R.string.basket_add)
    }
}
