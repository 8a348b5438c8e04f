/*
 * Horizontal pager of store cards read from a database cursor, kept hidden while the cursor is
 * null or empty. initForOffer and initForStore set the activity and header, build a query and hand
 * the result to changeCursor. changeCursor closes the previous cursor, updates visibility and
 * refreshes the inner adapter. The adapter reads mCursor and mActivity from the outer view, moves
 * the cursor to each page's position and delegates to bindAdapterView. An init method or
 * changeCursor must therefore run before pages can bind.
 */
package com.dranotro.android.utils.widgets;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.dranotro.android.R;
import com.dranotro.android.content.DatabaseHelper;
import com.dranotro.android.databinding.StoresPagerAdapterBinding;
import com.dranotro.android.databinding.StoresPagerBinding;
import com.dranotro.android.stores.StoreFragment;
import com.dranotro.android.utils.Utils;

import io.dranotro.common.ImageViews;
import io.dranotro.common.PagerPoolAdapter;

public final class StoresPager extends LinearLayout {
    private final StoresPagerAdapter mAdapter;
    private final StoresPagerBinding binding;

    Cursor mCursor;
    FragmentActivity mActivity;

    public StoresPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        this.mAdapter = new StoresPagerAdapter(context);

        // The same dimension serves as the gap between pages and, tripled, as side padding. With
        // clipping off, neighbouring pages show in that padding; a 16 px margin gives 48 px on
        // each side.
        int pageMargin = this.getResources().getDimensionPixelSize(R.dimen.stores_pager_overlap);

        this.binding = StoresPagerBinding.inflate(LayoutInflater.from(context), this);
        this.binding.pager.setClipToPadding(false);
        this.binding.pager.setPageMargin(pageMargin);
        this.binding.pager.setPadding(pageMargin * 3, 0, pageMargin * 3, 0);

        this.binding.pager.setAdapter(this.mAdapter);

        this.setClipChildren(false);
        this.setClipToPadding(false);

        this.setOrientation(LinearLayout.VERTICAL);

        // The pager stays hidden until changeCursor receives a cursor with rows.
        this.setVisibility(View.GONE);
    }

    public void initForOffer(final FragmentActivity activity, long offerId) {
        this.mActivity = activity;

        this.binding.header.setText(R.string.stores_pager_offer);

        // Lists stores linked to the offer through the lookup table, leaving out stores whose
        // unlock_mode is non-zero unless is_unlocked is above zero. Rows are ordered by the
        // computed distance column, descending.
        final String query = "SELECT s.*, " + DatabaseHelper.buildDistanceQuery(this.getContext()) +
                " FROM stores s " +
                "JOIN storeofferlookup l ON s._id = l.store_id WHERE l.offer_id = ? AND (s.unlock_mode = 0 OR s.is_unlocked > 0)" +
                " ORDER BY distance DESC";
        final String[] args = { String.valueOf(offerId) };

        this.changeCursor(DatabaseHelper.query(this.getContext(), query, args));
    }

    public void initForStore(final FragmentActivity activity, long lpId, long storeId) {
        this.mActivity = activity;

        this.binding.header.setText(R.string.stores_pager_store);

        // The 50 km limit is converted to the unit of the distance column and concatenated into
        // the SQL. The query keeps rows whose distance is at least that value and skips the given
        // store itself.
        final double partialDistance = DatabaseHelper.convertKmToPartialDistance(50);

        final String query = "SELECT s.*, " + DatabaseHelper.buildDistanceQuery(this.getContext()) +
                " FROM stores s" +
                " WHERE s.lp_id = ? AND s._id <> ? AND distance >= " + partialDistance + " AND (s.unlock_mode = 0 OR s.is_unlocked > 0)" +
                " ORDER BY distance DESC";
        final String[] args = { String.valueOf(lpId), String.valueOf(storeId) };

        this.changeCursor(DatabaseHelper.query(this.getContext(), query, args));
    }

    /**
     * The pager takes ownership of the given cursor and closes the one it held before. A null
     * cursor hides the pager, and getCount then reports 0 pages.
     */
    public void changeCursor(final Cursor cursor) {
        if (this.mCursor != null) {
            this.mCursor.close();
        }

        this.mCursor = cursor;

        if ((this.mCursor == null) || (this.mCursor.getCount() == 0)) {
            this.setVisibility(View.GONE);
        } else {
            this.setVisibility(View.VISIBLE);
        }

        this.mAdapter.notifyDataSetChanged();
    }

    /**
     * The cursor must already be on the row to show, and columns are looked up by name from the
     * query's result set.
     */
    public static void bindAdapterView(final FragmentActivity activity, final StoresPagerAdapterBinding binding, final Cursor cursor) {
        ImageViews.loadUrl(binding.picture, cursor.getString(cursor.getColumnIndex("picture_url")),
                R.drawable.ic_no_image);

        binding.name.setText(cursor.getString(cursor.getColumnIndex("lp_name")));
        binding.street.setText(cursor.getString(cursor.getColumnIndex("street")));
        binding.city.setText(activity.getString(R.string.space_s, cursor.getString(cursor.getColumnIndex("zip")),
                cursor.getString(cursor.getColumnIndex("city"))));

        final double distance = cursor.getDouble(cursor.getColumnIndex("distance"));
        binding.distance.setText(Utils.formatPartialDistance(distance));

        // The store id is read at bind time because the shared cursor moves on when other pages
        // bind; reading it inside the click listener would get the wrong row.
        final long storeId = cursor.getLong(cursor.getColumnIndex("_id"));
        binding.getRoot().setOnClickListener(v -> {
            final Bundle args = new Bundle(1);
            args.putLong("com.dranotro.android.STORE_ID", storeId);

            Utils.openFragment(activity, StoreFragment.class.getName(), args, true);
        });
    }

    private class StoresPagerAdapter extends PagerPoolAdapter<StoresPagerAdapterBinding> {
        StoresPagerAdapter(final Context context) {
            super(context, 5);
        }

        @Override
        public int getCount() {
            return (StoresPager.this.mCursor == null) ? 0 : StoresPager.this.mCursor.getCount();
        }

        @Override
        protected StoresPagerAdapterBinding createViewBinding(ViewGroup parent) {
            return StoresPagerAdapterBinding.inflate(this.getInflater(), parent, false);
        }

        @Override
        protected void bindView(StoresPagerAdapterBinding binding, int position) {
            // All pages share one cursor, so it is repositioned before every bind.
            StoresPager.this.mCursor.moveToPosition(position);

            StoresPager.bindAdapterView(StoresPager.this.mActivity, binding, StoresPager.this.mCursor);
        }

        @Override
        protected void unbindView(StoresPagerAdapterBinding binding) {
            ImageViews.clearUrl(binding.picture);
        }
    }
}
