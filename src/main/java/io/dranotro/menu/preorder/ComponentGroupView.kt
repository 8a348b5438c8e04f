/*
 * Shows one component group as a name header above a vertical list of ComponentView rows, one per
 * component. It applies each row's quantity change to the group's components according to the
 * group type. Quantities live in customQuantity on the shared Product objects. After each change
 * every row is asked to refresh and the listener is told to recompute the price. onResetQuantity
 * changes no quantities itself; it only makes the rows refresh from whatever values the components
 * already hold.
 */
package io.dranotro.menu.preorder

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.dranotro.android.R
import com.dranotro.android.databinding.ViewPreorderComponentGroupBinding
import io.dranotro.firebase.ConsumerProfileManager
import io.dranotro.model.menu.Category
import io.dranotro.model.menu.MenuResponse
import io.dranotro.model.menu.Product
import io.dranotro.model.menu.ProductComponentGroup
import io.dranotro.model.menu.Slot
import java.time.LocalDate

class ComponentGroupView(
    context: Context,
    private val consumerProfileManager: ConsumerProfileManager,
    date: LocalDate,
    date1: LocalDate?,
    slot: Slot?,
    menu: MenuResponse,
    category: Category,
    product: Product,
    private val group: ProductComponentGroup,
    maxNumberLength: Int,
    private val listener: OnPriceChangeListener
) : LinearLayout(context), ComponentView.OnQuantityChangeListener {

    /**
     * Inflating with this view as the parent puts the layout's children directly inside this
     * LinearLayout.
     */
    private val binding = ViewPreorderComponentGroupBinding.inflate(LayoutInflater.from(context), this)

    init {
        dividerDrawable = ContextCompat.getDrawable(context, R.drawable.divider_8dp)
        orientation = VERTICAL
        showDividers = SHOW_DIVIDER_MIDDLE
        binding.name.text = group.Name
        // Clears any children already in the container so that it ends up with exactly one row per
        // entry of group.Components, in that order.
        binding.components.removeAllViews()
        group.Components.forEach { component ->
            binding.components.addView(
                ComponentView(
                    context, consumerProfileManager, date, date1, slot, menu, category, product, group, component,
                    maxNumberLength, this
                )
            )
        }
    }

    /**
     * Example for SingleChoice with components A, B, C where B holds 1: a quantity of 1 for C sets
     * A=0, B=0, C=1, while any other quantity for C sets only C to 0 and leaves A and B unchanged.
     */
    override fun onQuantityChange(component: Product, quantity: Int) {
        when (group.type) {
            ProductComponentGroup.Type.SingleChoice -> {
                // Selecting one component deselects all others in the group
                if (quantity == 1) {
                    group.Components.forEach {
                        it.customQuantity = if(it.Id == component.Id) 1 else 0
                    }
                } else {
                    component.customQuantity = 0
                }
            }
            // These two types store the reported quantity as it is; no group-wide limit is checked
            // here.
            ProductComponentGroup.Type.MultiChoice,
            ProductComponentGroup.Type.Custom -> {
                component.customQuantity = quantity
            }
            // A group with no type keeps its quantities, but the rows still refresh and the price
            // is still recomputed.
            null -> {
            }
        }
        // Every row refreshes, not just the one that reported, because a single-choice selection
        // can clear its siblings.
        binding.components.children.filterIsInstance<ComponentView>().forEach { componentView ->
            componentView.onQuantityChange()
        }
        listener.onPriceChange()
    }

    /**
     * Neither changes a quantity nor notifies the price listener.
     */
    fun onResetQuantity() {
        binding.components.children.filterIsInstance<ComponentView>().forEach { componentView ->
            componentView.onQuantityChange()
        }
    }

    interface OnPriceChangeListener {

        fun onPriceChange()
    }
}
