/*
 * Shows and sends the messages of one chat channel. onCreate reads the title and channel document
 * id passed by ChatChannelAdapter and resolves that channel's Messages collection. onViewCreated
 * lists messages oldest first, stacked from the bottom, and listens to the collection ordered by
 * Timestamp, scrolling to the end on each added message. Sending writes a new Message document to
 * the same collection, so it shows up through the same listener. Bus registration and the snapshot
 * listener are both released in onDestroyView.
 */
package io.dranotro.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.dranotro.android.DrawerFragment;
import com.dranotro.android.databinding.ChatMessageBinding;
import com.dranotro.android.utils.Utils;

import io.dranotro.api.Backend;
import io.dranotro.chat.model.Message;
import io.dranotro.common.Contexts;
import io.dranotro.firebase.FirebaseUtils;
import io.dranotro.log.L;

import java.util.Date;
import java.util.List;

public final class ChatMessageFragment extends DrawerFragment implements EventListener<QuerySnapshot> {
    private ChatMessageBinding binding;

    @SuppressWarnings("WeakerAccess")
    public String mDocumentId;
    private String mTitle;

    private Backend mBackend;

    private ListenerRegistration mRegistration;
    private CollectionReference mReference;

    private ChatMessageAdapter mAdapter;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle arguments = getArguments();
        if (arguments != null) {
            mTitle = arguments.getString("com.dranotro.android.TITLE");
            // Stays null when no arguments were passed.
            mDocumentId = arguments.getString("io.dranotro.chat.DOCUMENT_ID");
        }

        // The backend supplies the user id, used both for the adapter and as SenderId on new
        // messages.
        mBackend = Contexts.getBackend(requireContext());

        // Load
        try {
            // If building this reference throws, the error is logged, the fragment finishes and
            // mReference stays null, so onViewCreated skips the listener.
            mReference = FirebaseUtils.consumerProfile(requireContext())
                    .collection("Chats")
                    .document(mDocumentId)
                    .collection("Messages");
            // The name prompt only runs once the channel reference was built.
            ChatUtils.openUserDialog(this, false);
        } catch (Exception e) {
            L.e("Could not load ChatMessage", e);
            finish();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        binding = ChatMessageBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(final View view,
                              final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitle(mTitle);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        // Stacking from the end keeps a short list anchored at the bottom, next to the input
        // field.
        layoutManager.setStackFromEnd(true);

        binding.recycler.setHasFixedSize(true);
        binding.recycler.setLayoutManager(layoutManager);
        binding.recycler.setItemAnimator(new DefaultItemAnimator());
        // The adapter gets the current user id as a string, the same form written to SenderId in
        // onSendClick.
        binding.recycler.setAdapter(mAdapter = new ChatMessageAdapter(requireContext(),
                String.valueOf(mBackend.getUserId())));

        binding.send.setOnClickListener(this::onSendClick);

        if (mReference != null) {
            // Ascending Timestamp order matches the oldest-at-top, newest-at-bottom layout.
            mRegistration = mReference.orderBy("Timestamp", Query.Direction.ASCENDING).addSnapshotListener(this);
        }
        // Paired with unregister in onDestroyView, so registration lasts only while the view
        // exists.
        Utils.getBus().register(this);
    }

    @Override
    public void onDestroyView() {
        Utils.getBus().unregister(this);
        if (mRegistration != null) {
            mRegistration.remove();
        }

        super.onDestroyView();
    }

    @Override
    public void onEvent(@Nullable final QuerySnapshot snapshots,
                        @Nullable final FirebaseFirestoreException exception) {
        if (snapshots != null) {
            final List<DocumentChange> changes = snapshots.getDocumentChanges();

            DocumentChange change;
            final int size = changes.size();
            for (int i = 0; i < size; ++i) {
                change = changes.get(i);

                mAdapter.handleDocumentChange(change);
                if (change.getType() == DocumentChange.Type.ADDED) {
                    // Every ADDED change scrolls to the last row: an initial snapshot of 20
                    // messages produces 20 added changes, and the list ends at position 19.
                    binding.recycler.scrollToPosition(mAdapter.getItemCount() - 1);
                }
            }
        }

        if (exception != null) {
            L.e("Could not load ChatMessage snapshot", exception);
        }
    }

    private void onSendClick(final View unused) {
        final String text = binding.message.getText().toString();

        // Only a truly empty field is ignored; text of just spaces is still sent.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        final Message message = new Message();
        message.SenderId = String.valueOf(mBackend.getUserId());
        // Comes from the saved chat name, or "" if none was ever saved.
        message.SenderName = ChatUtils.getUser(requireContext());
        message.Text = text;
        // Uses the device clock; the listener's Timestamp ordering places the message by this
        // value.
        message.Timestamp = new Date();
        message.ReadState = 1;
        // The write is not awaited; the message appears in the list when the snapshot listener
        // reports it.
        mReference.add(message);
        // The input is cleared right away, whatever the write's outcome.
        binding.message.setText("");
    }
}
