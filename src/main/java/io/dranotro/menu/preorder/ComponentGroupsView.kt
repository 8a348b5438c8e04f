/*
 * Hosts the pre-order panel for one product: a view for each optional component group, a price
 * label and a preorder button. init must run before anything else, because it sets the lateinit
 * fields that onPriceChange reads, builds the group views and shows the first price. Quantity
 * changes travel from ComponentView through ComponentGroupView to onPriceChange, which reads the
 * product's custom price again. The button first enforces each optional group's minimum. It then
 * adds the product to the basket, passing a callback that refreshes every group's rows.
 */
package io.dranotro.menu.preorder

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.view.children
import com.dranotro.android.R
import com.dranotro.android.databinding.ViewPreorderComponentGroupsBinding
import io.dranotro.firebase.ConsumerProfileManager
import io.dranotro.model.menu.Category
import io.dranotro.model.menu.MenuResponse
import io.dranotro.model.menu.PreorderOptions
import io.dranotro.model.menu.Product
import io.dranotro.model.menu.Slot
import java.time.LocalDate

class ComponentGroupsView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs),
    ComponentGroupView.OnPriceChangeListener {

    /**
     * Set only by init; reading these before init throws UninitializedPropertyAccessException.
     */
    private lateinit var consumerProfileManager: ConsumerProfileManager
    private lateinit var preorderOptions: PreorderOptions
    private lateinit var product: Product

    private val binding = ViewPreorderComponentGroupsBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = VERTICAL
    }

    fun init(
        consumerProfileManager: ConsumerProfileManager,
        date: LocalDate,
        date1: LocalDate?,
        slot: Slot?,
        menu: MenuResponse,
        category: Category,
        product: Product
    ) {
        this.consumerProfileManager = consumerProfileManager
        // The menu must carry pre-order options, or the !! throws NullPointerException.
        this.preorderOptions = menu.Preorder!!
        this.product = product
        // Example: groups with maxima 3 and 12 give 12, so the length is 2. With no groups, or no
        // group that has a maximum, the value is 0, so the length is 1. Every row receives the
        // same length.
        val maxMaxComponentQuantity = product.ComponentGroups?.mapNotNull { it.MaxComponentQuantity }?.maxOrNull() ?: 0
        val maxNumberLength = maxMaxComponentQuantity.toString().length
        binding.groups.removeAllViews()
        // Only optional groups get a view; the others are not shown in this panel.
        product.ComponentGroups?.filter { it.IsOptional }?.forEach { group ->
            binding.groups.addView(
                ComponentGroupView(
                    context, consumerProfileManager, date, date1, slot, menu, category, product, group,
                    maxNumberLength, this
                )
            )
        }
        binding.preorder.setOnClickListener {
            // Example: an optional group with minimum 2 and customQuantity 1 shows the toast and
            // stops the add. Every optional group checked before a match must have a non-null
            // MinGroupQuantity, or the !! throws.
            product.ComponentGroups?.filter { it.IsOptional }?.firstOrNull { it.customQuantity < it.MinGroupQuantity!! }?.let { group ->
                Toast.makeText(
                    context,
                    resources.getQuantityString(R.plurals.basket_unsatisfied_group, group.MinGroupQuantity!!, group.Name, group.MinGroupQuantity),
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }
            // When date1 is null, a press that passes validation does nothing.
            if (date1 != null) {
                // The callback makes every group view refresh its rows through onResetQuantity.
                Basket.addProduct(context, consumerProfileManager, menu, date1, category.Id, product) {
                    binding.groups.children.filterIsInstance<ComponentGroupView>().forEach {
                        it.onResetQuantity()
                    }
                }
            }
        }
        // Shows the starting price before any quantity changes.
        onPriceChange()
    }

    override fun onPriceChange() {
        // A null custom price leaves the label empty, because the safe call passes null to the
        // text.
        binding.price.text = product.getCustomPrice(context, consumerProfileManager, preorderOptions)?.format()
    }
}
