/*
 * Shows chat messages from a Firestore-backed list, picking a row layout by comparing each
 * message's sender with userId. getItemViewType returns a layout id, onCreateViewHolder inflates
 * the matching binding, and onBindViewHolder casts the holder's binding back to that type, so all
 * three must agree on the sender test. Rows from the user load their own profile image with
 * Picasso. Partner rows show a fixed avatar made from the launcher icon and, when the message
 * carries product feedback, a Compose feedback card. Binding also marks unread partner messages as
 * read.
 */
package io.dranotro.chat

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.dranotro.android.R
import com.dranotro.android.databinding.ChatMessageAdapterPartnerBinding
import com.dranotro.android.databinding.ChatMessageAdapterSelfBinding
import com.dranotro.android.utils.ProfileImageUtils
import com.dranotro.android.utils.picasso.CircleTransformation
import com.squareup.picasso.Picasso
import io.dranotro.account.components.OnPrimaryTheme
import io.dranotro.chat.model.Message
import io.dranotro.common.format
import io.dranotro.common.markwon
import io.dranotro.common.toLocalDateTime
import io.dranotro.firebase.FirestoreAdapter
import io.dranotro.theme.DranotroTheme

class ChatMessageAdapter(context: Context,
                         private val userId: String): FirestoreAdapter<ChatMessageAdapter.ViewHolder, Message>(context, Message::class.java) {

    /**
     * One transformation is shared by every Picasso request and by the partner avatar below.
     */
    private val transformationRounded = CircleTransformation()

    // The launcher icon drawn into a round bitmap, used as the partner's avatar
    private val avatarPartner: Bitmap by lazy {
        // This is built lazily once per adapter, on the first partner row bound, and reused for
        // all later partner rows.
        val size = context.resources.getDimensionPixelSize(R.dimen.chat_avatar)
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // If the drawable cannot be loaded, the bitmap is rounded without an icon drawn into it.
        ContextCompat.getDrawable(context, R.mipmap.ic_launcher)?.let { drawable ->
            drawable.setBounds(0, 0, size, size)
            drawable.draw(canvas)
        }
        transformationRounded.transform(bitmap)
    }

    /**
     * The layout resource id serves as the view type, so onCreateViewHolder can switch on it
     * directly.
     */
    override fun getItemViewType(i: Int): Int {
        val message = items[i]
        return if (message.SenderId == userId) R.layout.chat_message_adapter_self else R.layout.chat_message_adapter_partner
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = when (viewType) {
            R.layout.chat_message_adapter_self -> {
                ChatMessageAdapterSelfBinding.inflate(inflater, parent, false)
            }
            R.layout.chat_message_adapter_partner -> {
                ChatMessageAdapterPartnerBinding.inflate(inflater, parent, false)
            } else -> {
                // Only the two chat layouts are valid. Any other view type stops inflation with an
                // exception.
                throw Exception("viewType $viewType is not compatible with ChatMessageAdapter")
            }
        }

        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, i: Int) {
        val message = items[i]

        if (message.SenderId == userId) {
            // This bare cast narrows holder.binding for the lines that follow. It holds because
            // getItemViewType chose the self layout for this same sender test.
            holder.binding as ChatMessageAdapterSelfBinding
            val profileImageUrl = ProfileImageUtils.getProfileImageUrl(context)
            // A null or empty URL falls back to the bundled user icon, which gets the same crop
            // and rounding.
            if (profileImageUrl.isNullOrEmpty()) {
                Picasso.get().load(R.drawable.ic_user)
                    .centerCrop().fit().transform(transformationRounded)
                    .into(holder.binding.avatar)
            } else
                Picasso.get().load(profileImageUrl)
                    .centerCrop().fit().transform(transformationRounded)
                    .into(holder.binding.avatar)

            bindViews(message, holder.binding.text, holder.binding.timestamp)
        } else {
            holder.binding as ChatMessageAdapterPartnerBinding
            // Any pending Picasso load into this view is cancelled first, so it cannot replace the
            // bitmap set on the next line.
            Picasso.get().cancelRequest(holder.binding.avatar)
            holder.binding.avatar.setImageBitmap(avatarPartner)

            bindViews(message, holder.binding.text, holder.binding.timestamp)

            val feedback = message.ProductFeedback
            // Visibility is set on both branches, so a recycled row does not keep a card from a
            // previous message.
            if (feedback == null)
                holder.binding.feedback.visibility = View.GONE
            else {
                holder.binding.feedback.visibility = View.VISIBLE
                // The feedback content is set again on every bind. It is wrapped in the app theme,
                // then the on-primary theme.
                holder.binding.feedback.setContent {
                    DranotroTheme {
                        OnPrimaryTheme {
                            ChatFeedback(feedback = feedback)
                        }
                    }
                }
            }
        }
    }

    /**
     * Both row kinds share this method for the markdown text, the timestamp and the read marking.
     */
    private fun bindViews(message: Message, textView: TextView, timeView: TextView) {
        context.markwon.setMarkdown(textView, message.Text)
        // A missing timestamp gives an empty string, which clears text left over in a recycled
        // row.
        timeView.text = message.Timestamp?.toLocalDateTime()?.format() ?: ""
        // Binding a row marks an unread message (ReadState 0) from the partner as read by writing
        // 1 to its document. The write repeats on each bind until the item's ReadState changes.
        if (message.ReadState == 0 && message.SenderId != userId)
            message.Document.update("ReadState", 1)
    }

    /**
     * The holder keeps the general ViewBinding type, and onBindViewHolder casts it to the concrete
     * binding.
     */
    class ViewHolder(val binding: ViewBinding): RecyclerView.ViewHolder(binding.root)

}
