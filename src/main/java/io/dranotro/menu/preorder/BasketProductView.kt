/*
 * Builds one horizontal basket row for a preorder product. The row shows its name, changed
 * components, reusable packaging note, date, rewards and prices, plus a quantity stepper. The
 * stepper reports +1 or -1 through quantityChanged and then redraws from product.Quantity, so the
 * shown count is whatever the product holds after the callback returns. The upper limit is the
 * smaller of maxQuantity and the remaining stock. Assigning stockLevel, clicking a stepper button
 * or toggling enabled recomputes the button states.
 */
package io.dranotro.menu.preorder

import io.dranotro.common.formatDate
import io.dranotro.common.dipToPx
import android.content.Context
import android.graphics.Paint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StrikethroughSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.dranotro.android.R
import com.dranotro.android.databinding.MenuBasketProductBinding
import io.dranotro.model.menu.StockLevel
import io.dranotro.model.menu.preorder.PreorderProduct
import io.dranotro.model.menu.preorder.PreorderProductComponent
import io.dranotro.model.menu.preorder.ReusablePackagingType
import io.dranotro.model.menu.preorder.aggregate
import io.dranotro.model.menu.preorder.getDescription
import java.time.format.FormatStyle
import kotlin.math.abs
import kotlin.math.min

internal class BasketProductView(
    context: Context,
    private val product: PreorderProduct,
    private val maxQuantity: Int,
    type: ReusablePackagingType?,
    ems: Int,
    private val quantityChanged: (PreorderProduct, Int) -> Unit,
) : LinearLayout(context) {

    private val binding = MenuBasketProductBinding.inflate(LayoutInflater.from(context), this)
    val productId: Long
        get() = product.Id

    private fun appendComponent(
        builder: SpannableStringBuilder, component: PreorderProductComponent
    ) {
        // The separator goes only between entries, never before the first.
        if (builder.isNotEmpty()) {
            builder.append(", ")
        }
        // The count shown is the size of the change, not the final quantity. With a default of 1
        // and a quantity of 3 it reads "2× Name". With a default of 2 and a quantity of 0 it reads
        // "2× Name" struck through. Callers pass only components whose quantity differs from the
        // default, so the zero case never reaches the else branch.
        val change = component.Quantity - component.DefaultQuantity
        val text = "${abs(change)}\u00d7 ${component.Name}"
        if (change > 0) {
            builder.append(text)
        } else {
            // Removed components are shown struck through
            val strikethrough = StrikethroughSpan()
            val start = builder.length
            builder.append(text)
            val end = builder.length
            // INCLUSIVE_EXCLUSIVE leaves text appended after the span unstruck, so the next ", "
            // separator and any added entry stay plain.
            builder.setSpan(strikethrough, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Returns maxQuantity when stock is unknown. Otherwise it takes the lower value: maxQuantity 5
     * with 3 remaining gives 3. A remaining value of 0 or less disables increment.
     */
    private fun getMax(): Int {
        val stockLevel = stockLevel?.getRemaining()
        return if (stockLevel != null) min(maxQuantity, stockLevel) else maxQuantity
    }

    /**
     * Setting the stock level redraws the stepper and stock label right away, since both depend on
     * getMax and the remaining count.
     */
    var stockLevel: StockLevel? = null
        set(value) {
            field = value
            updateQuantity()
        }


    /**
     * Both buttons also follow the quantity bounds, so enabling the row never lets decrement go
     * below 0 or increment go past getMax.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.decrement.isEnabled = enabled && product.Quantity > 0
        binding.increment.isEnabled = enabled && product.Quantity < getMax()
    }

    /**
     * A null aggregate description hides the rewards label. The struck-through original price
     * appears only when both totals exist and differ.
     */
    private fun updateRewards() {
        val rewards = product.Rewards?.aggregate()?.let { rewards ->
            rewards.getDescription(resources)
        }
        binding.rewards.isVisible = rewards != null
        binding.rewards.text = rewards

        val originalPrice = product.getTotalPrice(false)
        val price = product.getTotalPrice()
        if (originalPrice != null && price != null && originalPrice != price) {
            binding.originalPrice.isVisible = true
            binding.originalPrice.text = originalPrice.format()
        } else {
            binding.originalPrice.isVisible = false
        }
        binding.price.text = price?.format()
    }

    private fun updateQuantity() {
        binding.decrement.isEnabled = isEnabled && product.Quantity > 0
        binding.quantity.text = product.Quantity.toString()
        binding.increment.isEnabled = isEnabled && product.Quantity < getMax()

        // A positive remaining count shows as available stock. It turns to the warning color when
        // the basket holds more than that, for example 4 ordered with 3 left. Zero or less shows
        // sold out, always in the warning color.
        val stockLevel = stockLevel?.getRemaining()
        if (stockLevel != null) {
            binding.stockLevel.isVisible = true
            if (stockLevel > 0) {
                binding.stockLevel.text = context.getString(R.string.stock_available_d, stockLevel)
                binding.stockLevel.setTextColor(
                    ContextCompat.getColor(
                        context,
                        if (product.Quantity > stockLevel) R.color.textcolor_warning else R.color.grey_middle
                    )
                )
            } else {
                binding.stockLevel.text = context.getString(R.string.stock_sold_out)
                binding.stockLevel.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.textcolor_warning
                    )
                )
            }
        } else {
            binding.stockLevel.isVisible = false
        }
    }

    init {
        dividerDrawable = ContextCompat.getDrawable(context, R.drawable.divider_8dp)
        gravity = Gravity.CENTER_VERTICAL
        orientation = HORIZONTAL
        context.dipToPx(16f).let { setPadding(it, it, it, it) }
        showDividers = SHOW_DIVIDER_MIDDLE

        // At construction stockLevel is still null, so getMax equals maxQuantity here.
        binding.decrement.isEnabled = product.Quantity > 0
        binding.decrement.setOnClickListener {
            quantityChanged(product, -1)
            updateQuantity()
        }

        // The quantity field's width comes from the ems passed in by the caller.
        binding.quantity.setEms(ems)
        binding.quantity.text = product.Quantity.toString()

        binding.increment.isEnabled = product.Quantity < getMax()
        binding.increment.setOnClickListener {
            quantityChanged(product, 1)
            updateQuantity()
        }

        binding.name.text = product.Name

        // Only components whose quantity differs from their default are listed. If there are none,
        // or no groups, the components label keeps its layout visibility.
        val components = product.ComponentGroups?.flatMap { group -> group.Components }
            ?.filter { component -> component.Quantity != component.DefaultQuantity }
        if (components != null && components.isNotEmpty()) {
            binding.components.isVisible = true
            // Added components first, then removed ones
            binding.components.text = SpannableStringBuilder().apply {
                components.filter { component -> component.Quantity > component.DefaultQuantity }
                    .forEach { component ->
                        appendComponent(this, component)
                    }
                components.filter { component -> component.Quantity < component.DefaultQuantity }
                    .forEach { component ->
                        appendComponent(this, component)
                    }
            }.let { SpannedString(it) }
        }

        // A packaging type without a price fills that slot with an empty string.
        if (type != null) {
            binding.reusablePackaging.isVisible = true
            binding.reusablePackagingInfo.text = context.getString(
                R.string.reusable_packaging_info,
                type.Name,
                type.Price?.format() ?: ""
            )
        }

        product.lDate?.let { date ->
            binding.date.isVisible = true
            binding.date.text = date.formatDate(FormatStyle.FULL)
        }

        // The strike-through is set once on the paint, so every later originalPrice text is drawn
        // crossed out.
        binding.originalPrice.apply { paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }

        // Prices and rewards are set only here, while stepper clicks refresh only the quantity and
        // stock label.
        updateRewards()
    }
}
