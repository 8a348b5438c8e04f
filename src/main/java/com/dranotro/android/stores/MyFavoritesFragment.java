/*
 * Shows the user's favorite stores as a list, or an empty-state panel when there are none. The
 * adapter is created once per fragment, so it outlives view recreation. While the view exists, the
 * fragment listens on the event bus: each database update reruns the query and passes the new
 * cursor to the UI thread. Bus registration lasts from onViewCreated to onDestroyView, and the
 * adapter's cursor is cleared only in onDestroy.
 */
package com.dranotro.android.stores;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.dranotro.android.DrawerFragment;
import com.dranotro.android.R;
import com.dranotro.android.content.DatabaseHelper;
import com.dranotro.android.databinding.FragmentRecyclerEmptyBinding;
import com.dranotro.android.utils.Utils;
import com.dranotro.android.utils.otto.DatabaseUpdateEvent;
import com.squareup.otto.Subscribe;

import io.dranotro.log.L;

public class MyFavoritesFragment extends DrawerFragment {

    private StoresAdapter mAdapter;

    private FragmentRecyclerEmptyBinding binding;

    public MyFavoritesFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts with no cursor; the first updateAdapter call supplies one.
        mAdapter = new StoresAdapter(requireActivity(), null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentRecyclerEmptyBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Paired with the unregister in onDestroyView, so updates only run while the binding's
        // views are present.
        Utils.getBus().register(this);

        binding.empty.emptyIcon.setImageResource(R.drawable.ic_empty_my_favorites);
        binding.empty.emptyHeader.setText(R.string.my_favorites_empty_header);
        binding.empty.emptyText.setText(R.string.my_favorites_empty_text);

        binding.recycler.setHasFixedSize(true);
        binding.recycler.setLayoutManager(new StoresLayoutManager(requireContext(), false));
        binding.recycler.setItemAnimator(new DefaultItemAnimator());
        binding.recycler.setAdapter(mAdapter);

        // A null event marks the initial load and skips the debug log.
        updateAdapter(null);
    }

    @Override
    public void onDestroyView() {
        Utils.getBus().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Hands the adapter a null cursor so it drops the last query result.
        mAdapter.changeCursor(null);
        super.onDestroy();
    }

    @Subscribe
    public void updateAdapter(DatabaseUpdateEvent databaseUpdateEvent) {
        if (databaseUpdateEvent != null) L.d("Update adapter cause database changed");

        // Selects favorites that are either not lock-gated (unlock_mode 0) or already unlocked,
        // adding distance, opening hours and offer count, farthest first.
        String sql = "SELECT s.*, " +
                DatabaseHelper.buildDistanceQuery(requireContext()) +
                ", " +
                "(SELECT oh.structured_time FROM openinghours oh " +
                "WHERE s._id = oh.store_id " +
                "ORDER BY oh.order_index) AS opening_hours, " +
                DatabaseHelper.buildCountOffersQuery() +
                " FROM stores s " +
                "WHERE (s.unlock_mode = 0 OR s.is_unlocked > 0) " +
                "AND s.is_favorite > 0 " +
                "ORDER BY distance DESC";

        Cursor cursor = DatabaseHelper.query(requireContext(), sql);

        // Views are touched only on the UI thread.
        requireActivity().runOnUiThread(() -> updateUI(cursor));
    }

    void updateUI(Cursor cursor) {
        mAdapter.changeCursor(cursor);

        // A zero-row result swaps the list for the empty panel.
        if (cursor.getCount() > 0) {
            binding.recycler.setVisibility(View.VISIBLE);
            binding.empty.getRoot().setVisibility(View.GONE);
        } else {
            binding.recycler.setVisibility(View.GONE);
            binding.empty.getRoot().setVisibility(View.VISIBLE);
        }
    }
}
