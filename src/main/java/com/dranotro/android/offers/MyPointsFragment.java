/*
 * Drawer screen that lists offers with collected points. The adapter is created once in onCreate,
 * outlives view recreation, and has its cursor replaced with null in onDestroy. When the view is
 * created and on every database update event, updateAdapter builds a raw SQL query and runs it. It
 * then passes the cursor to updateUI on the main thread, which swaps the cursor in and shows
 * either the list or the empty view.
 */
package com.dranotro.android.offers;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dranotro.android.DrawerFragment;
import com.dranotro.android.R;
import com.dranotro.android.content.DatabaseHelper;
import com.dranotro.android.databinding.FragmentRecyclerEmptyBinding;
import com.dranotro.android.utils.L;
import com.dranotro.android.utils.Utils;
import com.dranotro.android.utils.otto.DatabaseUpdateEvent;
import com.squareup.otto.Subscribe;

public class MyPointsFragment extends DrawerFragment {

    private FragmentRecyclerEmptyBinding binding;
    private OffersAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than in onCreateView, so the same adapter is reused when the view is
        // recreated.
        mAdapter = new OffersAdapter(requireActivity(), false, true, true);
    }

    @Override
    public @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentRecyclerEmptyBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister in onDestroyView.
        Utils.getBus().register(this);

        setTitle(R.string.my_points);
        binding.empty.emptyIcon.setImageResource(R.drawable.ic_empty_my_points);
        binding.empty.emptyHeader.setText(R.string.my_points_empty_header);
        binding.empty.emptyText.setText(R.string.my_points_empty_text);

        binding.recycler.setHasFixedSize(true);
        binding.recycler.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recycler.addItemDecoration(new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));
        binding.recycler.setAdapter(mAdapter);

        // Initial fill; the null event skips the log line.
        updateAdapter(null);
    }

    @Override
    public void onDestroyView() {
        Utils.getBus().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Cleared here and not in onDestroyView because the adapter lives as long as the fragment.
        mAdapter.changeCursor(null);
        super.onDestroy();
    }

    @Subscribe
    public void updateAdapter(DatabaseUpdateEvent event) {
        if (event != null) {
            L.d("Update adapter cause database changed");
        }

        // An SQL expression text, used both to pick the store for each offer and to order the
        // result.
        String distance = DatabaseHelper.buildDistanceCalculation(requireContext());
        // A correlated scalar subquery. For each offer o, it takes the linked stores that have
        // unlock_mode 0 or are unlocked, ordered by the distance expression descending. SQLite
        // uses the first row as the value, so each offer is matched to that one store only.
        String closestStoreIdQuery = "(SELECT s._id FROM stores s JOIN storeofferlookup l ON s._id = l.store_id WHERE l.offer_id = o._id AND (s.unlock_mode = 0 OR s.is_unlocked > 0) ORDER BY " + distance + " DESC)";
        // A volatiles row matches when both bonus level ids and both coupon ids are either equal
        // or both NULL. Offers without a match are still removed by the b_collected_points
        // condition, since a NULL comparison is not true. count_stores counts every linked store,
        // locked or not.
        String query = "SELECT o.*, v.*, s.lp_name, s.picture_url, " + distance + " AS distance, (SELECT count(*) FROM storeofferlookup l WHERE o._id = l.offer_id) AS count_stores FROM offers o " +
                "LEFT JOIN volatiles v ON ((v.b_id IS NULL AND o.b_bonus_level_id IS NULL) OR v.b_id = o.b_bonus_level_id) AND ((v.c_id IS NULL AND o.c_coupon_id IS NULL) OR v.c_id = o.c_coupon_id) " +
                "JOIN storeofferlookup l ON o._id = l.offer_id " +
                "JOIN stores s ON l.store_id = s._id " +
                "WHERE s._id = " + closestStoreIdQuery + " AND " + DatabaseHelper.buildOffersHiddenQuery() + " AND v.b_collected_points > 0 " +
                "ORDER BY distance DESC, o.o_title ASC";

        // The query runs on the calling thread; only the UI update is posted to the main thread.
        Cursor c = DatabaseHelper.query(requireContext(), query);
        requireActivity().runOnUiThread(() -> updateUI(c));
    }

    /*package*/void updateUI(Cursor c) {
        mAdapter.changeCursor(c);

        // An empty cursor hides the list and shows the empty view instead.
        if (c.getCount() > 0) {
            binding.recycler.setVisibility(View.VISIBLE);
            binding.empty.getRoot().setVisibility(View.GONE);
        } else {
            binding.recycler.setVisibility(View.GONE);
            binding.empty.getRoot().setVisibility(View.VISIBLE);
        }
    }
}
