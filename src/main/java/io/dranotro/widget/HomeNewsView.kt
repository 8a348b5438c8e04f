/*
 * Lists content items as rows with a title and an optional picture. Tapping a row either jumps to
 * the item's reference or opens ContentFragment with the item wrapped by Parceler. The view and
 * its adapter hold the same list, so the click position maps straight to an item. dispose only
 * forwards to contentSubscriber when one is held.
 */
package io.dranotro.widget

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.ListView

import androidx.core.view.isGone
import androidx.fragment.app.FragmentActivity

import com.dranotro.android.R
import com.dranotro.android.databinding.ViewHomeNewsItemBinding
import com.dranotro.android.utils.backend.content.ContentItem

import io.dranotro.common.adapters.ListAdapter
import io.dranotro.common.openFragment
import io.dranotro.content.ContentFragment
import io.dranotro.content.jumpToReference
import io.dranotro.firebase.ContentSubscriber

import org.parceler.Parcels

class HomeNewsView(context: Context, attrs: AttributeSet) : ListView(context, attrs) {

    private val adapter = Adapter(context)
    private val contentSubscriber: ContentSubscriber?
    private var items = emptyList<ContentItem>()

    init {
        setAdapter(adapter)
        onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            val item = items[position]
            // Walk up the context wrappers until the hosting activity is found
            var parent = context
            // If a context in the chain is not a ContextWrapper before an activity is reached,
            // requireNotNull throws IllegalArgumentException.
            while (parent !is FragmentActivity) {
                parent = requireNotNull(parent as? ContextWrapper).baseContext
            }
            if (item.JumpToReferencedItem) {
                item.jumpToReference(parent as FragmentActivity)
            } else {
                (parent as FragmentActivity).openFragment(ContentFragment::class) {
                    // The item is wrapped with Parceler under the key "io.dranotro.ITEM".
                    putParcelable("io.dranotro.ITEM", Parcels.wrap(item))
                }
            }
        }

        contentSubscriber = null
    }

    private fun setItems(items: List<ContentItem>) {
        // The view and the adapter share one list reference, so they cannot disagree on positions.
        this.items = items
        adapter.items = this.items
    }

    fun dispose() {
        contentSubscriber?.dispose()
    }

    private class Adapter(context: Context) : ListAdapter<ContentItem>(context, R.layout.view_home_news_item, emptyList()) {

        private var clickable = true

        override fun fillView(context: Context, view: View, item: ContentItem) {
            val binding = ViewHomeNewsItemBinding.bind(view)
            binding.run {
                title.text = item.Title

                val hasPicture = image.loadMedia(item.mainMedia, android.R.color.transparent)
                // The image is hidden when loadMedia returns null or an empty result, and the row
                // keeps only its title.
                image.isGone = hasPicture.isNullOrEmpty()
            }
        }

        /**
         * Disabled rows do not fire the list's item click listener. clickable is true here, so every
         * row responds.
         */
        override fun isEnabled(position: Int): Boolean {
            return clickable || (getItem(position) as ContentItem).JumpToReferencedItem
        }
    }
}
