/*
 * Shows a content's items in a RecyclerView, each row with media, a title and a Markdown message.
 * setContent replaces the whole data set and redraws every row. The item count and stable ids both
 * come from the content's item list. Binding decides for each row whether a tap jumps to the
 * referenced item, opens a ContentFragment with the item wrapped as a Parcel, or does nothing.
 */
package io.dranotro.store

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dranotro.android.R
import com.dranotro.android.databinding.AdapterStoreInfoBinding
import io.dranotro.common.markwon
import io.dranotro.common.openFragment
import io.dranotro.content.ContentFragment
import io.dranotro.content.jumpToReference
import io.dranotro.model.content.TagContentItemIds
import org.parceler.Parcels

class InfoAdapter(private val activity: FragmentActivity) : RecyclerView.Adapter<InfoAdapter.ViewHolder>() {

    private val inflater = LayoutInflater.from(activity)
    private var content: TagContentItemIds? = null

    init {
        // Stable ids rely on getItemId returning each item's ContentId.
        setHasStableIds(true)
    }

    fun setContent(content: TagContentItemIds?) {
        this.content = content
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int =
        content?.ContentItems?.size ?: 0

    /**
     * With no content the list is empty, so any position would throw. RecyclerView only asks for
     * positions below getItemCount, which is 0 in that case.
     */
    override fun getItemId(position: Int): Long =
        (content?.ContentItems ?: emptyList())[position].ContentId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(AdapterStoreInfoBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Skips binding if the content was cleared.
        val content = content ?: return
        val item = content.ContentItems[position]

        holder.binding.apply {
            media.loadMedia(item.mainMedia, R.drawable.bg_header_fallback_news)
            title.text = item.Title
            activity.markwon.setMarkdown(message, item.Message)
            // JumpToReferencedItem takes priority over ContentHasDetails. The else branch clears
            // any listener and clickability left over from a recycled row.
            when {
                item.JumpToReferencedItem -> holder.itemView.setOnClickListener {
                    item.jumpToReference(activity)
                }
                content.ContentHasDetails -> holder.itemView.setOnClickListener {
                    activity.openFragment(ContentFragment::class) {
                        putParcelable("io.dranotro.ITEM", Parcels.wrap(item))
                    }
                }
                else -> {
                    holder.itemView.setOnClickListener(null)
                    holder.itemView.isClickable = false
                }
            }
        }
    }

    class ViewHolder(val binding: AdapterStoreInfoBinding) : RecyclerView.ViewHolder(binding.root)
}
