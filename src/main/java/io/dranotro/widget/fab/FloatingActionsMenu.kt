/*
 * Expanding floating action button menu whose bottom child is the main button and whose other
 * children are one button per extra item, stacked above it. setItems reuses or creates buttons so
 * the first item always sits in the last child, then leaves the menu collapsed. Clicking a button
 * whose tag is null expands the menu; clicking a button tagged with an item collapses it and
 * reports that item. While the menu is expanded, the layout itself is clickable and dims its
 * background, so a tap outside the buttons collapses it.
 */
package io.dranotro.widget.fab

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.children
import androidx.core.view.isGone
import com.dranotro.android.R
import com.google.android.material.floatingactionbutton.FloatingActionButton

class FloatingActionsMenu @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : LinearLayout(context, attrs), View.OnClickListener {

    /**
     * The background and ripple colours are optional; null leaves the button's default look.
     */
    enum class Item(
        val iconResId: Int,
        val labelResId: Int,
        val backgroundColorResId: Int? = null,
        val rippleColorResId: Int? = null
    ) {
        Basket(R.drawable.ic_fab_basket, R.string.basket),
        Bluecode(
            R.drawable.ic_fab_bluecode,
            R.string.home_fab_bluecode,
            R.color.bluecode,
            android.R.color.transparent
        ),
        CardLink(R.drawable.ic_fab_card_link, R.string.card_link),
        PaymentQr(R.drawable.ic_fab_arapay_qr, R.string.payment_qr),
        PreAuthScanner(R.drawable.ic_fab_qnipser, R.string.smartstore_fab_scanner),
        PreAuthQr(R.drawable.ic_fab_payment_qr, R.string.smartstore_fab_qr),
        UnlockCode(R.drawable.ic_fab_code, R.string.unlock_mode_code),
        UnlockPin(R.drawable.ic_fab_pin, R.string.unlock_mode_pin),
        UnlockQrCode(R.drawable.ic_fab_qnipser, R.string.unlock_mode_qr_code);
    }

    fun interface OnItemClickListener {
        fun onItemClick(item: Item, disabled: Boolean)
    }

    private val dimBackground = ContextCompat.getColor(context, R.color.fab_dim_background)

    /**
     * Shifting right by 24 and masking with 0xFF takes the alpha byte of the dim colour, so the
     * two animators fade between fully transparent and that alpha.
     */
    private val showBackgroundAnimator = getBackgroundAlphaAnimator(0, (dimBackground shr 24) and 0xFF)
    private val hideBackgroundAnimator = getBackgroundAlphaAnimator((dimBackground shr 24) and 0xFF, 0)

    private var iconResId: Int? = null
    private var items: List<Item> = emptyList()
    private var disabledItems: Set<Item> = emptySet()

    private var listener: OnItemClickListener? = null
    private var expanded = false

    init {
        orientation = VERTICAL
        gravity = Gravity.BOTTOM or Gravity.RIGHT
        dividerDrawable = ContextCompat.getDrawable(context, R.drawable.divider_16dp)
        showDividers = SHOW_DIVIDER_MIDDLE
        clipChildren = false
        clipToPadding = false
        z = 100f

        setOnClickListener { collapse() }
        // setOnClickListener makes the view clickable, so it is reset here; otherwise the
        // collapsed menu would catch touches over its whole area.
        isClickable = false
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        listener = onItemClickListener
    }

    fun setItems(
        items: List<Item>,
        @DrawableRes iconResId: Int? = null,
        disabledItems: Set<Item> = emptySet()
    ) {
        // Calling again with unchanged arguments keeps the current buttons and their state.
        if (this.iconResId == iconResId && this.items == items && this.disabledItems == disabledItems) return
        this.iconResId = iconResId
        this.disabledItems = disabledItems
        this.items = items
        visibility = if (items.isNotEmpty()) View.VISIBLE else View.GONE
        // For 3 items and no children, each call finds no child at childCount - 1 - position
        // (index -1) and adds a new button at index 0. With 5 existing children, positions 0 to 2
        // reuse children 4, 3 and 2.
        items.forEachIndexed(::setItem)
        // Buttons of items no longer offered are dropped; they sit in front of the ones still used.
        removeViews(0, (childCount - items.size).coerceAtLeast(0))
        // force runs the collapse even when the menu is already collapsed, which turns the bottom
        // button into the main button for the new items.
        collapse(false, true)
    }

    private fun newFab(container: FloatingActionsMenu, position: Int): LabeledFloatingActionButton {
        // Only the first item, at the bottom, uses the normal size; every button above it is mini.
        return LabeledFloatingActionButton(container.context, if (position > 0) FloatingActionButton.SIZE_MINI else FloatingActionButton.SIZE_NORMAL).apply {
            setOnClickListener(container)
            container.addView(this, 0)
        }
    }

    // The first item sits in the last child; new buttons are added in front of it
    private fun setItem(position: Int, item: Item) {
        // An existing child at that index is reused, so its view state is kept across setItems
        // calls.
        val v = getChildAt(childCount - 1 - position) as? LabeledFloatingActionButton
            ?: newFab(this, position)
        setItem(v, item, showLabel = position > 0)
    }

    private fun setItem(fab: LabeledFloatingActionButton, item: Item?, animate: Boolean = false, showLabel: Boolean) {
        // The collapsed main button is disabled when every item is disabled
        val disabled = item in disabledItems || (item == null && items.toSet() - disabledItems == emptySet<Item>())
        fab.tag = item
        // With neither an item icon nor a menu icon, the tag is set but the button's look is left
        // unchanged.
        @DrawableRes val iconResId = item?.iconResId ?: iconResId ?: return
        fab.setInfo(
            imageResource = iconResId,
            labelRes = if (showLabel) item?.labelResId else null,
            tintRes = if (disabled) R.color.disabled else item?.backgroundColorResId,
            rippleRes = item?.rippleColorResId,
            animated = animate
        )
    }

    override fun generateDefaultLayoutParams(): LayoutParams {
        return LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    override fun onClick(v: View) {
        // A null tag marks the main button of a collapsed menu with more than one item.
        val item = v.tag as? Item
        if (item == null) {
            expand()
        } else {
            collapse(false)
            // Disabled items are still reported, with the flag set, so the listener decides what
            // to do with them.
            listener?.onItemClick(item, item in disabledItems)
        }
    }

    /**
     * Returns false without changes when the menu is already collapsed and force is not set;
     * otherwise it returns true.
     */
    fun collapse(animate: Boolean = true, force: Boolean = false): Boolean {
        if (!force && !expanded) return false

        expanded = false

        children.filterIsInstance<LabeledFloatingActionButton>().forEachIndexed { i, fab ->
            when (i) {
                (childCount - 1) -> if (items.size > 1) {
                    setItem(fab, null, true, showLabel = false)
                    fab.hideLabel()
                }
                else -> if (animate) fab.animateOut() else fab.isGone = true
            }
        }

        isClickable = false
        showBackgroundAnimator.cancel()
        if (animate) {
            hideBackgroundAnimator.start()
        } else {
            setBackgroundColor(Color.TRANSPARENT)
        }
        return true
    }

    private fun expand() {
        if (expanded) return
        expanded = true
        // Reversing makes index 0 the bottom button, which shows the first item with its label.
        // Each button above it gets its distance from the bottom as i.
        children.filterIsInstance<LabeledFloatingActionButton>().asIterable().reversed().forEachIndexed { i, fab ->
            when (i) {
                0 -> setItem(fab, items.getOrNull(0), true, showLabel = true)
                else -> fab.animateIn(i)
            }
        }
        isClickable = true
        // The opposite fade is cancelled first so a quick expand after a collapse does not leave
        // two animators setting the background.
        hideBackgroundAnimator.cancel()
        showBackgroundAnimator.start()
    }

    private fun getBackgroundAlphaAnimator(from: Int, to: Int): ValueAnimator {
        return ValueAnimator.ofInt(from, to).apply {
            addUpdateListener {
                // Keeps the dim colour's RGB and replaces only its alpha with the animated value.
                setBackgroundColor(ColorUtils.setAlphaComponent(dimBackground, it.animatedValue as Int))
            }
        }
    }
}
