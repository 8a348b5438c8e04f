/*
 * Lists the user's chat channels from Firestore, newest first, with an empty-state view when there
 * are none. onCreate asks for a chat display name only if none is saved. onViewCreated builds the
 * list and adapter, then registers a snapshot listener on the profile's Chats collection ordered
 * by LastModified descending. Each snapshot's document changes go to the adapter, after which the
 * empty view is refreshed. The listener is removed in onDestroyView, and a menu item reopens the
 * name dialog on demand.
 */
package io.dranotro.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.dranotro.android.DrawerFragment;
import com.dranotro.android.R;
import com.dranotro.android.databinding.FragmentRecyclerEmptyBinding;
import com.dranotro.android.utils.L;
import com.dranotro.android.utils.Utils;

import io.dranotro.common.Menus;
import io.dranotro.firebase.FirebaseUtils;

import java.util.List;

public final class ChatChannelFragment extends DrawerFragment implements EventListener<QuerySnapshot> {
    private FragmentRecyclerEmptyBinding binding;

    private ListenerRegistration mRegistration;
    private ChatChannelAdapter mAdapter;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Not forced: the dialog appears only when no name is saved, and cancelling it then closes
        // this fragment.
        ChatUtils.openUserDialog(this, false);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        binding = FragmentRecyclerEmptyBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(final View view,
                              final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Title
        setTitle(R.string.chat);

        // Empty
        binding.empty.emptyIcon.setVisibility(View.GONE);
        // Only header and text are used; the icon stays hidden.
        binding.empty.emptyHeader.setText(R.string.chat_empty_header);
        binding.empty.emptyText.setText(R.string.chat_empty_text);

        // Chats
        binding.recycler.setHasFixedSize(true);
        // Rows share one vertical layout with dividers between them.
        binding.recycler.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recycler.setItemAnimator(new DefaultItemAnimator());
        binding.recycler.addItemDecoration(new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));

        // Adapter
        binding.recycler.setAdapter(mAdapter = new ChatChannelAdapter(requireActivity()));

        // Empty
        Utils.updateEmpty(binding.recycler, binding.empty.getRoot());

        // Load channels
        try {
            // The adapter must already exist here, because onEvent feeds every change into
            // mAdapter. If building the query throws, the error is logged, the fragment finishes
            // and mRegistration stays null.
            mRegistration = FirebaseUtils.consumerProfile(requireContext())
                    .collection("Chats")
                    .orderBy("LastModified", Query.Direction.DESCENDING)
                    .addSnapshotListener(this);
        } catch (Exception e) {
            L.e("Could not load ChatChannels", e);
            finish();
        }
    }

    @Override
    public void onDestroyView() {
        // Null when the query setup failed in onViewCreated.
        if (mRegistration != null) {
            // Removing the listener before the view goes away stops onEvent from touching this
            // view's binding afterwards.
            mRegistration.remove();
        }

        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull final Menu menu, @NonNull final MenuInflater inflater) {
        inflater.inflate(R.menu.chat_channel, menu);

        // Tints the freshly inflated menu icons using this fragment's context.
        Menus.tintIcons(menu, requireContext());
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull final MenuItem item) {
        if (item.getItemId() == R.id.menu_chat_user) {
            // Forced: the dialog opens even with a saved name, prefilled with it, so the user can
            // change it.
            ChatUtils.openUserDialog(this, true);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onEvent(@Nullable final QuerySnapshot snapshots,
                        @Nullable final FirebaseFirestoreException exception) {
        // Snapshot and error are handled independently; a null snapshot only skips the update.
        if (snapshots != null) {
            final List<DocumentChange> changes = snapshots.getDocumentChanges();

            final int size = changes.size();
            for (int i = 0; i < size; ++i) {
                // Changes are applied one by one in the order the snapshot lists them, so the
                // adapter sees additions, edits and removals in that sequence.
                mAdapter.handleDocumentChange(changes.get(i));
            }

            // Runs once after the whole batch, so the empty view reflects the final list rather
            // than each step.
            Utils.updateEmpty(binding.recycler, binding.empty.getRoot());
        }

        if (exception != null) {
            L.e("Could not load ChatChannel snapshot", exception);
        }
    }
}
