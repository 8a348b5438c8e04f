/*
 * Shows a list of info entries, each with optional media, title and message. It tracks which row's
 * media last reported through the loadMedia callback. When another row reports, the old row is
 * rebound with a payload that only pauses its video. A row that leaves the window while active is
 * paused, and the tracking is cleared.
 */
package io.dranotro.menu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dranotro.android.databinding.AdapterMenuInfoBinding
import io.dranotro.model.Info
import io.dranotro.widget.MediaView

class InfoAdapter(context: Context, private val info: List<Info>) : RecyclerView.Adapter<InfoAdapter.ViewHolder>() {

    private companion object {
        /**
         * Payload marker meaning "pause this row's video" instead of a full rebind.
         */
        private const val payloadMediaUpdate = "io.dranotro.media.UPDATE"
    }

    class ViewHolder(val binding: AdapterMenuInfoBinding) : RecyclerView.ViewHolder(binding.root)

    private val inflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = AdapterMenuInfoBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    /**
     * Left empty because all binding happens in the payload overload below.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {}

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        // A pause payload leaves title, message and media source untouched; an empty payload list
        // does a full bind.
        if (payloads.contains(payloadMediaUpdate)) {
            holder.binding.media.pauseVideo()
        } else {
            val info = info[position]
            val adapter = this
            with(holder.binding) {
                media.visibility = if (info.PictureUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
                media.loadMedia(info.toMedia(), transformations = arrayOf(), useController = true) {
                    // Example: with row 2 active, a callback from row 5 rebinds row 2 with the
                    // pause payload and records 5. A callback from the active row itself changes
                    // nothing.
                    val activePosition = adapter.activePosition
                    val viewHolderPosition = holder.bindingAdapterPosition
                    if (activePosition != viewHolderPosition) {
                        if (activePosition != null) adapter.notifyItemChanged(activePosition, payloadMediaUpdate)
                        adapter.activePosition = holder.bindingAdapterPosition
                    }
                }
                title.visibility = if (info.Title.isNullOrEmpty()) View.GONE else View.VISIBLE
                title.text = info.Title
                message.visibility = if (info.Message.isNullOrEmpty()) View.GONE else View.VISIBLE
                message.text = info.Message
            }
        }
        // The base implementation forwards to the empty two-argument overload above.
        super.onBindViewHolder(holder, position, payloads)
    }

    /**
     * Adapter position of the row whose media is active; null when none is.
     */
    private var activePosition: Int? = null

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        val activePosition = activePosition
        val viewHolderPosition = holder.bindingAdapterPosition
        // Only the active row is paused. Clearing the field stops later callbacks from notifying a
        // row that is off screen.
        if (activePosition == viewHolderPosition) {
            holder.binding.media.pauseVideo()
            this.activePosition = null
        }
        super.onViewDetachedFromWindow(holder)
    }

    override fun getItemCount() = info.size
}
