/*
 * Works like the array adapter, but holds a List. Both row paths call fillView, which shows
 * toString() in a TextView unless a subclass overrides it. Drop-down rows are inflated through
 * ThemedSpinnerAdapter.Helper, reading its inflater on each call, so a theme set through
 * setDropDownViewTheme applies to rows created after it is set.
 */
package io.dranotro.common.adapters

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.SpinnerAdapter
import android.widget.TextView
import androidx.appcompat.widget.ThemedSpinnerAdapter

open class ListAdapter<T> @JvmOverloads constructor(
    context: Context,
    private val resource: Int,
    items: List<T>,
    private val dropDownResource: Int = resource,

    /**
     * Whether [getView] and [getDropDownView] shall set [View.setEnabled].
     */
    private val setViewEnabled: Boolean = false,
): BaseAdapter(), SpinnerAdapter, ThemedSpinnerAdapter {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val dropDownHelper = ThemedSpinnerAdapter.Helper(context)

    var items: List<T> = items
        set(value) {
            field = value
            // Replacing the list tells attached views to rebuild. Changing the list in place
            // without reassigning it sends no such notice.
            notifyDataSetChanged()
        }

    override fun getCount(): Int = items.size
    override fun getItem(index: Int) = items[index]
    /**
     * Ids are positions; subclasses such as HintListAdapter override this to supply their own.
     */
    override fun getItemId(index: Int) = index.toLong()

    override fun getView(index: Int, convertView: View?, parent: ViewGroup) = (
        convertView ?: inflater.inflate(resource, parent, false)
    ).apply {
        // When setViewEnabled is true, each bind resets the enabled state, so recycled rows stay
        // correct. HintListAdapter turns this on so that its hint row at index 0 shows as
        // disabled.
        if (setViewEnabled) isEnabled = isEnabled(index)
        fillView(this@apply.context, this, getItem(index))
    }

    protected open fun fillView(context: Context, view: View, item: T) {
        (view as? TextView)?.text = item.toString()
    }

    override fun getDropDownView(index: Int, convertView: View?, parent: ViewGroup?) = (
        convertView ?: dropDownHelper.dropDownViewInflater.inflate(dropDownResource, parent, false)
    ).apply {
        if (setViewEnabled) isEnabled = isEnabled(index)
        fillDropDownView(this@apply.context, this, getItem(index))
    }

    protected open fun fillDropDownView(context: Context, view: View, item: T) {
        // Drop-down rows reuse fillView unless a subclass gives them their own look.
        fillView(context, view, item)
    }

    override fun setDropDownViewTheme(theme: Resources.Theme?) {
        dropDownHelper.dropDownViewTheme = theme
    }

    override fun getDropDownViewTheme() = dropDownHelper.dropDownViewTheme
}
