/*
 * Feeds a RecyclerView from a Cursor of stores and appends up to two extra rows after the cursor
 * rows: a filter row and, after it, an unlock row. changeCursor swaps and closes the previous
 * cursor, and setShowFilterView toggles the filter row; both trigger a full data-set change.
 * getItemCount, getItemId and getItemViewType share the same position arithmetic, so the trailing
 * rows get fixed negative ids and their own view types. Store rows are bound from the cursor moved
 * to their position. Clicking a store row opens a detail fragment for that store's id.
 */
package com.dranotro.android.stores;

import android.database.Cursor;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dranotro.android.R;
import com.dranotro.android.databinding.StoresAdapterBinding;
import com.dranotro.android.databinding.StoresAdapterFilterBinding;
import com.dranotro.android.databinding.StoresAdapterUnlockBinding;
import com.dranotro.android.utils.Dates;
import com.dranotro.android.utils.Tags;
import com.dranotro.android.utils.Utils;

import io.dranotro.common.ImageViews;
import io.dranotro.common.UnlockUtils;
import io.dranotro.model.openinghours.StructuredTimeUtils;

public class StoresAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final FragmentActivity mActivity;
    private final StoresFragment mStoresFragment;
    private final LayoutInflater mInflater;
    /**
     * Fixed at construction: true only when a fragment was given and UnlockUtils.getModes() is
     * non-empty, so an adapter built without a fragment never shows the unlock row.
     */
    private final boolean mShowUnlockView;
    /**
     * Accent color with alpha 200 of 255 (about 78% opaque), used as the background of the "new"
     * marker.
     */
    private final int mColorIsNew;
    /**
     * Saturation 0.25 keeps a quarter of the colour saturation, greying out the pictures of locked
     * stores.
     */
    private final ColorFilter mColorFilterLocked;
    /**
     * Owned by the adapter: it is closed when replaced. While it is null the list is empty.
     */
    private Cursor mCursor;
    private boolean mShowFilterView;

    public StoresAdapter(FragmentActivity activity, StoresFragment fragment) {
        mActivity = activity;
        mInflater = LayoutInflater.from(activity);

        if (fragment != null) {
            mStoresFragment = fragment;
            mShowUnlockView = !UnlockUtils.getModes().isEmpty();
        } else {
            mStoresFragment = null;
            mShowUnlockView = false;
        }

        mColorIsNew = ColorUtils.setAlphaComponent(ContextCompat.getColor(activity, R.color.accent), 200);

        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0.25f);
        mColorFilterLocked = new ColorMatrixColorFilter(colorMatrix);

        // Ids come from the cursor's _id column, or -1 and -2 for the trailing rows, so
        // RecyclerView can match rows across notifyDataSetChanged.
        setHasStableIds(true);
    }

    public void changeCursor(Cursor cursor) {
        // The old cursor is closed before the swap, so callers must not keep using it afterwards.
        if (mCursor != null)
            mCursor.close();

        mCursor = cursor;
        notifyDataSetChanged();
    }

    public void setShowFilterView(boolean showFilterView) {
        mShowFilterView = showFilterView;
        notifyDataSetChanged();
    }

    /**
     * Moves the shared cursor and returns that same object. A later getItem, getItemId or bind
     * moves it again, and only positions below the cursor count are valid.
     */
    public Cursor getItem(int position) {
        mCursor.moveToPosition(position);
        return mCursor;
    }

    @Override
    public int getItemCount() {
        if (mCursor == null)
            return 0;

        // Example: 10 stores with both extra rows gives 12 items: positions 0 to 9 are stores, 10
        // is the filter row and 11 is the unlock row.
        int itemCount = mCursor.getCount();
        if (mShowUnlockView) {
            itemCount++;
        }
        if (mShowFilterView) {
            itemCount++;
        }
        return itemCount;
    }

    @Override
    public long getItemId(int position) {
        // Trailing unlock and filter rows use fixed negative ids
        if (mShowUnlockView && (position == getItemCount() - 1)) {
            return -1;
        }
        // The filter row sits just before the unlock row when that is shown, and is last
        // otherwise; with 12 items and unlock shown, 12 - 1 - 1 = 10.
        if (mShowFilterView && (position == getItemCount() - 1 - (mShowUnlockView ? 1 : 0))) {
            return -2;
        }
        // Besides returning the id, this leaves the shared cursor at the position;
        // bindStoreViewHolder depends on that.
        mCursor.moveToPosition(position);
        return mCursor.getLong(mCursor.getColumnIndexOrThrow("_id"));
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the layout resource id itself, which lets onCreateViewHolder branch on
        // it. The position tests match getItemId.
        if (mShowUnlockView && (position == getItemCount() - 1)) {
            return R.layout.stores_adapter_unlock;
        }
        if (mShowFilterView && (position == getItemCount() - 1 - (mShowUnlockView ? 1 : 0))) {
            return R.layout.stores_adapter_filter;
        }
        return R.layout.stores_adapter;
    }

    @NonNull @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == R.layout.stores_adapter) {
            return new StoreViewHolder(mActivity, StoresAdapterBinding.inflate(mInflater, parent, false));
        } else if (viewType == R.layout.stores_adapter_unlock) {
            return new UnlockViewHolder(mActivity, StoresAdapterUnlockBinding.inflate(mInflater, parent, false));
        } else if (viewType == R.layout.stores_adapter_filter) {
            return new FilterViewHolder(mStoresFragment, StoresAdapterFilterBinding.inflate(mInflater, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Unlock and filter rows have nothing position-dependent to bind; their click handling is
        // set up in their holders' constructors.
        if (holder.getItemViewType() == R.layout.stores_adapter) {
            bindStoreViewHolder((StoreViewHolder)holder, position);
        }
    }

    private void bindStoreViewHolder(StoreViewHolder holder, int position) {
        // Must stay first: getItemId also moves mCursor to this position, and every column read
        // below uses the cursor without moving it.
        holder.mStoreId = getItemId(position);

        ImageViews.loadUrl(holder.binding.storePicture,
                           mCursor.getString(mCursor.getColumnIndexOrThrow("picture_url")),
                           R.drawable.ic_stores_home_fallback);

        // A non-empty badge text wins; only without one are the store's "storegridtext" tags
        // joined with ", ", e.g. tags A and B give "A, B". With no tags the label is hidden.
        String badgeText = mCursor.getString(mCursor.getColumnIndexOrThrow("badge_text"));
        if (!TextUtils.isEmpty(badgeText)) {
            holder.binding.storeTagsLabels.setVisibility(View.VISIBLE);
            holder.binding.storeTagsLabels.setText(badgeText);
        } else {
            StringBuilder tagLabels = new StringBuilder();
            // A separate cursor, so iterating it leaves mCursor where it is; try-with-resources
            // closes it.
            try (Cursor storeTags = Tags.getForStoreByName(mActivity, holder.mStoreId, "storegridtext")) {
                while (storeTags.moveToNext()) {
                    if (tagLabels.length() > 0) {
                        tagLabels.append(", ");
                    }
                    tagLabels.append(storeTags.getString(storeTags.getColumnIndexOrThrow("name")));
                }
            }
            if (tagLabels.length() > 0) {
                holder.binding.storeTagsLabels.setVisibility(View.VISIBLE);
                holder.binding.storeTagsLabels.setText(tagLabels.toString());
            } else {
                holder.binding.storeTagsLabels.setVisibility(View.GONE);
            }
        }

        holder.binding.storeName.setText(mCursor.getString(mCursor.getColumnIndexOrThrow("lp_name")));

        // The status is computed for the "Europe/Berlin" zone whatever the device's zone is. An
        // empty result hides the status view.
        String openingHours = StructuredTimeUtils.getStatusString(mActivity,
                mCursor.getString(mCursor.getColumnIndexOrThrow("opening_hours")),
                true, "Europe/Berlin");
        if (TextUtils.isEmpty(openingHours)) {
            holder.binding.storeStatus.setVisibility(View.GONE);
        } else {
            holder.binding.storeStatus.setVisibility(View.VISIBLE);
            holder.binding.storeStatus.setText(openingHours);
        }

        double distance = mCursor.getDouble(mCursor.getColumnIndexOrThrow("distance"));
        holder.binding.storeDistance.setText(Utils.formatPartialDistance(distance));

        long creationDate = mCursor.getLong(mCursor.getColumnIndexOrThrow("creation_date"));
        if (Dates.isNew(creationDate)) {
            holder.binding.storeIsNew.setVisibility(View.VISIBLE);
            holder.binding.storeIsNew.setBackgroundColor(mColorIsNew);
        } else {
            holder.binding.storeIsNew.setVisibility(View.GONE);
        }

        int isFavorite = mCursor.getInt(mCursor.getColumnIndexOrThrow("is_favorite"));
        if (isFavorite > 0) {
            holder.binding.storeFavorite.setVisibility(View.VISIBLE);
        } else {
            holder.binding.storeFavorite.setVisibility(View.GONE);
        }

        // An unlock_mode of 0 or a positive is_unlocked counts as unlocked. Every view touched in
        // one branch is reset in the other, because recycled holders keep the state of the store
        // they showed before.
        int unlockMode = mCursor.getInt(mCursor.getColumnIndexOrThrow("unlock_mode"));
        if ((unlockMode == 0) || (mCursor.getInt(mCursor.getColumnIndexOrThrow("is_unlocked")) > 0)) {
            holder.binding.storePicture.setColorFilter(null);
            holder.binding.storePictureLocked.setVisibility(View.GONE);
            // Icons are rebuilt from scratch; without removeAllViews a recycled holder would keep
            // the previous store's icons and add the new ones beside them.
            holder.binding.storeTagsIcons.removeAllViews();
            holder.binding.storeTagsIcons.setVisibility(View.VISIBLE);
            try (Cursor storeTags = Tags.getForStoreByName(mActivity, holder.mStoreId, "storegridicon")) {
                while (storeTags.moveToNext()) {
                    String icon = storeTags.getString(storeTags.getColumnIndexOrThrow("icon_url"));
                    if (!TextUtils.isEmpty(icon)) {
                        holder.binding.storeTagsIcons.addIcon(icon, null);
                    }
                }
            }
            holder.binding.storeLocked.setVisibility(View.GONE);
        } else {
            // Locked: desaturated picture, lock overlay and lock marker shown, tag icons hidden.
            holder.binding.storePicture.setColorFilter(mColorFilterLocked);
            holder.binding.storePictureLocked.setVisibility(View.VISIBLE);
            holder.binding.storeTagsIcons.setVisibility(View.GONE);
            holder.binding.storeLocked.setVisibility(View.VISIBLE);
        }
    }

    public static class StoreViewHolder extends RecyclerView.ViewHolder {
        protected final StoresAdapterBinding binding;
        private final FragmentActivity mActivity;
        /**
         * Set on every bind from getItemId. The negative ids of the trailing rows are ignored on
         * click.
         */
        private long mStoreId;

        StoreViewHolder(FragmentActivity activity, StoresAdapterBinding binding) {
            super(binding.getRoot());
            mActivity = activity;
            this.binding = binding;
            binding.getRoot().setOnClickListener(this::onClick);
        }

        private void onClick(View view) {
            if (mStoreId < 0)
                return;
            // The store id travels to StoreFragment under the "com.dranotro.android.STORE_ID" key.
            Bundle args = new Bundle(1);
            args.putLong("com.dranotro.android.STORE_ID", mStoreId);
            Utils.openFragment(mActivity, StoreFragment.class.getName(), args, true);
        }
    }

    public static class UnlockViewHolder extends RecyclerView.ViewHolder {
        private final FragmentActivity mActivity;

        UnlockViewHolder(FragmentActivity activity, StoresAdapterUnlockBinding binding) {
            super(binding.getRoot());
            mActivity = activity;
            binding.getRoot().setOnClickListener(this::onClick);
        }

        private void onClick(View view) {
            // The unlock row has no bound data; a click only opens the unlock dialog.
            UnlockUtils.showDialog(mActivity);
        }
    }

    public static class FilterViewHolder extends RecyclerView.ViewHolder {
        private final StoresFragment mStoresFragment;

        public FilterViewHolder(StoresFragment fragment, StoresAdapterFilterBinding binding) {
            super(binding.getRoot());
            mStoresFragment = fragment;
            binding.editFilter.setOnClickListener(this::onEditFilterClick);

            // Checked once, at holder creation. onBindViewHolder does nothing for this type, so
            // the edit control keeps the visibility set here.
            if (TextUtils.isEmpty(binding.editFilter.getText())) {
                binding.editFilter.setVisibility(View.GONE);
            }
        }

        private void onEditFilterClick(View view) {
            // The fragment is null when the adapter was built without one, and the click then does
            // nothing.
            if (mStoresFragment != null) {
                mStoresFragment.showFilterDialog();
            }
        }
    }
}
