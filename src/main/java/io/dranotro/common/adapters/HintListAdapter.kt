package io.dranotro.common.adapters

import android.content.Context
import android.view.View
import android.widget.TextView
import com.dranotro.android.R

/**
 * Index 0 is always a null hint, so real items sit one position higher than in the given list.
 */
open class HintListAdapter<T: Any>(context: Context, items: List<T>):
    ListAdapter<T?>(context,
        android.R.layout.simple_spinner_item,
        listOf<T?>(null) + items,
        android.R.layout.simple_spinner_dropdown_item,
        true) {

    /**
     * Override for custom IDs.
     * Return null to return the item's position instead.
     */
    open fun getItemId(item: T): Long? = null

    /**
     * Called for all items except the hint (index 0).
     */
    open fun isEnabled(item: T): Boolean = true

    /**
     * Called for all items except the hint (index 0).
     */
    open fun formatItem(item: T): String = throw NullPointerException()

    /**
     * Custom ids apply only to real items. Otherwise the position is used, which counts the hint.
     */
    override fun getItemId(index: Int) = items[index]?.let(::getItemId) ?: index.toLong()

    /**
     * The hint is never enabled. With setViewEnabled true, it shows as disabled in the drop-down.
     */
    override fun isEnabled(index: Int) = items[index].let { it != null && isEnabled(it) }

    override fun fillView(context: Context, view: View, item: T?) {
        (view as? TextView)?.text = item?.let(::formatItem) ?: context.getString(R.string.please_choose)
    }

    /**
     * Returns an adapter position that counts the hint. Falls back to 0, the hint, when no enabled
     * item matches.
     */
    fun indexOfEnabled(selector: (T) -> Boolean) = items.indexOfFirst { it != null && isEnabled(it) && selector(it) }.coerceAtLeast(0)
}
