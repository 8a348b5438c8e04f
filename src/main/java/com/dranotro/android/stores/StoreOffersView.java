/*
 * Lists a store's offers from a cursor in a RecyclerView, and swaps in an empty placeholder when
 * there are none. The owner supplies or clears the cursor through setCursor.
 */
package com.dranotro.android.stores;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dranotro.android.databinding.ViewRecyclerEmptyBinding;
import com.dranotro.android.offers.OffersAdapter;

public final class StoreOffersView extends RelativeLayout {

    private OffersAdapter mAdapter;

    private ViewRecyclerEmptyBinding binding;

    public StoreOffersView(final FragmentActivity activity) {
        super(activity);
        binding = ViewRecyclerEmptyBinding.inflate(LayoutInflater.from(activity), this, true);
        mAdapter = new OffersAdapter(activity, false, false, true);
        binding.recycler.setLayoutManager(new LinearLayoutManager(activity));
        binding.recycler.setAdapter(mAdapter);
    }

    public void setCursor(final Cursor cursor) {
        // The adapter takes the cursor through changeCursor, and passing null clears the list. The
        // recycler is shown only for a non-empty cursor; null or zero rows show the placeholder
        // instead.
        mAdapter.changeCursor(cursor);
        if ((cursor != null) && (cursor.getCount() > 0)) {
            binding.recycler.setVisibility(VISIBLE);
            binding.empty.empty.setVisibility(GONE);
        } else {
            binding.recycler.setVisibility(GONE);
            binding.empty.empty.setVisibility(VISIBLE);
        }
    }
}
