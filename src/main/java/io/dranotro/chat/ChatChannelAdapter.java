/*
 * Binds Firestore chat channel documents to list rows showing the channel name and a line of
 * last-modified time plus last message. Each row remembers its channel's document id, and tapping
 * it opens ChatMessageFragment with that id and the shown title.
 */
package io.dranotro.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dranotro.android.R;
import com.dranotro.android.databinding.ChatChannelAdapterBinding;
import com.dranotro.android.utils.Utils;

import io.dranotro.chat.model.Channel;
import io.dranotro.common.Dates;
import io.dranotro.firebase.FirestoreAdapter;

final class ChatChannelAdapter extends FirestoreAdapter<ChatChannelAdapter.ViewHolder, Channel> {
    private final FragmentActivity mActivity;

    ChatChannelAdapter(final FragmentActivity activity) {
        // The base adapter gets the Channel class, which it uses to map the documents it holds.
        super(activity, Channel.class);
        mActivity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        return new ViewHolder(mActivity, ChatChannelAdapterBinding.inflate(getInflater(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Rows are backed by the base adapter's item list, which ChatChannelFragment keeps current
        // through handleDocumentChange.
        final Channel channel = getItems().get(position);

        // Overwritten on every bind, so a recycled holder always opens the channel it currently
        // shows.
        holder.mDocumentId = channel.Document.getId();
        holder.binding.title.setText(channel.Name);
        // The meta line joins two values through the colon_s_s format: the formatted LastModified
        // date, then the last message text.
        holder.binding.meta.setText(mActivity.getString(R.string.colon_s_s,
                Dates.format(Dates.toLocalDateTime(channel.LastModified)), channel.LastMessage));
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        private final FragmentActivity mActivity;

        private final ChatChannelAdapterBinding binding;

        /**
         * Null until the first bind; the click handler ignores taps while it is null or empty.
         */
        String mDocumentId;

        ViewHolder(final FragmentActivity activity, final ChatChannelAdapterBinding binding) {
            super(binding.getRoot());

            mActivity = activity;
            this.binding = binding;

            itemView.setOnClickListener(this::onClick);
        }

        private void onClick(final View unused) {
            if (TextUtils.isEmpty(mDocumentId)) {
                return;
            }

            final Bundle args = new Bundle(1);
            // The title is read back from the bound view, so it is the channel name set in
            // onBindViewHolder; both keys match the ones ChatMessageFragment.onCreate reads.
            args.putString("com.dranotro.android.TITLE", binding.title.getText().toString());
            args.putString("io.dranotro.chat.DOCUMENT_ID", mDocumentId);
            Utils.openFragment(mActivity, ChatMessageFragment.class.getName(), args, true);
        }
    }
}
