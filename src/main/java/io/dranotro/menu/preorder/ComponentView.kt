/*
 * Builds one horizontal row for a single component inside a product's component group on the
 * preorder menu, with its name and price, a quantity control picked by the group type, and a
 * details button. Single- and multi-choice groups get a themed check indicator that toggles the
 * quantity between 0 and 1. Custom groups get a tappable quantity that opens a picker. The row
 * never stores quantities itself: it reports picks through OnQuantityChangeListener. It reads
 * component.customQuantity and group.remainingQuantity back only when onQuantityChange runs, which
 * init calls once.
 */
package io.dranotro.menu.preorder

import android.content.Context
import android.content.ContextWrapper
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.dranotro.android.R
import com.dranotro.android.databinding.ViewPreorderComponentBinding
import io.dranotro.firebase.ConsumerProfileManager
import io.dranotro.menu.openProduct
import io.dranotro.model.menu.Category
import io.dranotro.model.menu.MenuResponse
import io.dranotro.model.menu.PreorderOptions
import io.dranotro.model.menu.Product
import io.dranotro.model.menu.ProductComponentGroup
import io.dranotro.model.menu.ProductComponentGroup.Type
import io.dranotro.model.menu.Slot
import io.dranotro.model.menu.amount
import java.time.LocalDate

class ComponentView(
    context: Context,
    consumerProfileManager: ConsumerProfileManager,
    private val date: LocalDate,
    private val secondDate: LocalDate?,
    private val slot: Slot?,
    private val menu: MenuResponse,
    private val category: Category,
    private val product: Product,
    private val group: ProductComponentGroup,
    private val component: Product,
    maxNumberLength: Int,
    listener: OnQuantityChangeListener
) : LinearLayout(context) {

    private val binding: ViewPreorderComponentBinding =
        ViewPreorderComponentBinding.inflate((LayoutInflater.from(context)), this)

    /**
     * The !! throws when the menu carries no Preorder options, so rows can only be built for
     * preorder menus; the price lookup below needs these options.
     */
    private val preorder: PreorderOptions = menu.Preorder!!

    init {
        dividerDrawable = ContextCompat.getDrawable(context, R.drawable.divider_8dp)
        gravity = Gravity.CENTER_VERTICAL
        orientation = HORIZONTAL
        showDividers = SHOW_DIVIDER_MIDDLE

        // A null type shows no quantity control, but the name, price and details button are still
        // set up below.
        when (group.type) {
            null -> {}
            Type.SingleChoice, Type.MultiChoice -> {
                // The outer branch admits only SingleChoice and MultiChoice, so else means
                // MultiChoice and picks the theme's checkbox indicator instead of the radio one.
                val listChoiceIndicatorAttr = when (group.type) {
                    Type.SingleChoice -> android.R.attr.listChoiceIndicatorSingle
                    else              -> android.R.attr.listChoiceIndicatorMultiple
                }
                val value = TypedValue()
                // Passing true resolves references, so value.resourceId names the actual drawable
                // for setButtonDrawable.
                context.theme.resolveAttribute(listChoiceIndicatorAttr, value, true)

                binding.compoundButton.apply {
                    visibility = View.VISIBLE
                    setButtonDrawable(value.resourceId)
                }
                // The listener is attached before init calls onQuantityChange, so setting
                // isChecked there reports the quantity 1 through this callback whenever it changes
                // the checked state.
                binding.compoundButton.setOnCheckedChangeListener { _, isChecked ->
                    listener.onQuantityChange(component, if (isChecked) 1 else 0)
                }
            }
            Type.Custom -> {
                binding.quantity.apply {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        // The items run from "0" to the selectable quantity, so the index picked
                        // equals the quantity; for example a limit of 3 gives the four items 0, 1,
                        // 2 and 3, with customQuantity preselected.
                        AlertDialog.Builder(context)
                            .setTitle(component.Name)
                            .setSingleChoiceItems(
                                Array(group.getSelectableQuantity(component) + 1) { i -> "$i" },
                                component.customQuantity
                            ) { dialog, which ->
                                dialog.dismiss()
                                // The limit is read again at pick time, so a pick above the
                                // group's current limit is dropped without reaching the listener.
                                if (which <= group.getSelectableQuantity(component)) {
                                    listener.onQuantityChange(component, which)
                                }
                            }
                            .setNegativeButton(R.string.cancel, null)
                            .show()
                    }
                }
            }
        }

        // maxNumberLength is the digit count of the largest group maximum, so rows built with the same
        // value get the same quantity width, e.g. 1 digit gives 3 ems.
        binding.quantity.setEms(maxNumberLength + 2)

        // The name carries a price only when the amount is above zero; a free component shows its
        // bare name.
        val price = component.getPrice(context, consumerProfileManager, preorder)
        binding.name.text = if (price.amount > 0L) {
            resources.getString(R.string.component_price_s_s, component.Name, price?.format())
        } else component.Name

        binding.details.setOnClickListener {
            // Unwrap context wrappers until the hosting activity is reached
            var ctx = context
            while (ctx !is FragmentActivity) {
                // requireNotNull throws IllegalArgumentException when the chain ends in a context
                // that is not a ContextWrapper before a FragmentActivity is found.
                ctx = requireNotNull(ctx as? ContextWrapper).baseContext
            }
            (ctx as FragmentActivity).openProduct(
                date,
                menu,
                category,
                product,
                component,
                secondDate,
                slot
            )
        }

        // This syncs the controls with the component's current quantity before the row is shown.
        onQuantityChange()
    }

    /**
     * The row's owner calls this after the quantities change. A control stays enabled while
     * remainingQuantity + customQuantity > 0, so a component already holding 1 can still be
     * lowered when the group has 0 left, while one at 0 is disabled. Single-choice buttons are
     * never disabled here.
     */
    fun onQuantityChange() {
        when (group.type) {
            null -> {}
            Type.SingleChoice, Type.MultiChoice -> {
                binding.compoundButton.isChecked = (component.customQuantity == 1)
                if (group.type == ProductComponentGroup.Type.MultiChoice) {
                    binding.compoundButton.isEnabled = group.remainingQuantity + component.customQuantity > 0
                }
            }
            Type.Custom -> {
                binding.quantity.isEnabled = group.remainingQuantity + component.customQuantity > 0
            }
        }

        // The text is set for every type, including those where the quantity view stays hidden.
        binding.quantity.text = component.customQuantity.toString()
    }

    interface OnQuantityChangeListener {
        fun onQuantityChange(component: Product, quantity: Int)
    }
}
