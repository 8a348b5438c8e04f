/*
 * Backs lists and spinners with an array. getView and getDropDownView reuse or inflate a row,
 * optionally set its enabled state, and then pass the item to the fillView hooks. By default these
 * show toString() in a TextView, and subclasses override them. Drop-down rows use an inflater
 * taken once from ThemedSpinnerAdapter.Helper when the adapter is constructed.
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

open class ArrayAdapter<T> @JvmOverloads constructor(
    context: Context,
    private val resource: Int,
    items: Array<T>,
    private val dropDownResource: Int = resource,

    /**
     * Whether [getView] and [getDropDownView] shall set [View.setEnabled].
     */
    private val setViewEnabled: Boolean = false,
): BaseAdapter(), SpinnerAdapter, ThemedSpinnerAdapter {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val dropDownHelper = ThemedSpinnerAdapter.Helper(context)
    private val dropDownInflater: LayoutInflater = dropDownHelper.dropDownViewInflater

    var items: Array<T> = items
        set(value) {
            field = value
            // Assigning a new array makes attached views ask again for the count and the rows.
            notifyDataSetChanged()
        }

    override fun getCount() = items.size
    override fun getItem(index: Int) = items[index]
    /**
     * The id is just the position, so an id does not follow its item when the array is replaced.
     */
    override fun getItemId(index: Int) = index.toLong()

    override fun getView(index: Int, convertView: View?, parent: ViewGroup) = (
        convertView ?: inflater.inflate(resource, parent, false)
    ).apply {
        // The state is set on every bind, including recycled views, so a row never keeps the state
        // of a different item. isEnabled(index) is BaseAdapter's, which subclasses can override.
        if (setViewEnabled) isEnabled = isEnabled(index)
        // The inflated view's context is passed, so resources are resolved with the row's theme.
        fillView(this@apply.context, this, getItem(index))
    }

    protected open fun fillView(context: Context, view: View, item: T) {
        (view as? TextView)?.text = item.toString()
    }

    override fun getDropDownView(index: Int, convertView: View?, parent: ViewGroup?) = (
        convertView ?: dropDownInflater.inflate(dropDownResource, parent, false)
    ).apply {
        if (setViewEnabled) isEnabled = isEnabled(index)
        fillDropDownView(this@apply.context, this, getItem(index))
    }

    /**
     * By default, drop-down rows are filled the same way as the closed spinner's view.
     */
    protected open fun fillDropDownView(context: Context, view: View, item: T) {
        fillView(context, view, item)
    }

    override fun setDropDownViewTheme(theme: Resources.Theme?) {
        dropDownHelper.dropDownViewTheme = theme
    }

    override fun getDropDownViewTheme() = dropDownHelper.dropDownViewTheme
}
