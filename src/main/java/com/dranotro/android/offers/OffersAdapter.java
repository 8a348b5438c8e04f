/*
 * Shows offer rows from a database Cursor in a RecyclerView, and lets the user open an offer or
 * activate its coupon. The adapter owns the cursor and closes the old one whenever another is set.
 * onBindViewHolder moves the cursor to the row and hands it to the static bindViewHolder. That
 * method picks either the activation layout or the normal layout, and copies the row's coupon
 * state into the ViewHolder fields. Click listeners are attached once per holder and read those
 * fields when tapped, so every bind must overwrite all of them.
 */
package com.dranotro.android.offers;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dranotro.android.R;
import com.dranotro.android.content.DatabaseHelper;
import com.dranotro.android.databinding.OffersAdapterBinding;
import com.dranotro.android.utils.BackgroundDialog;
import com.dranotro.android.utils.Utils;
import com.dranotro.android.utils.backend.content.Me;

import io.dranotro.api.AppsApi;
import io.dranotro.api.Calls;
import io.dranotro.common.Contexts;
import io.dranotro.common.Dates;
import io.dranotro.common.ImageViews;

import java.time.LocalDate;
import java.util.Objects;

public class OffersAdapter extends RecyclerView.Adapter<OffersAdapter.ViewHolder> {

    /**
     * Passed to each ViewHolder, which uses it to open OfferFragment and to run activation
     * requests.
     */
    private final FragmentActivity mActivity;
    private final LayoutInflater mInflater;
    /**
     * When true, rows are treated as points-shop items: the c_custom_title and c_custom_id columns
     * are not read, and customId stays 0.
     */
    private final boolean mShowShop;
    private final boolean mShowDistance;
    private final boolean mClickable;
    /**
     * Owned by the adapter; null means an empty list.
     */
    private Cursor mCursor;

    public OffersAdapter(final FragmentActivity activity, final boolean showShop, final boolean showDistance,
                         final boolean clickable) {
        super();

        mActivity = activity;
        mShowShop = showShop;
        mShowDistance = showDistance;
        mClickable = clickable;
        mInflater = LayoutInflater.from(activity);
        // Stable ids let RecyclerView keep views across notifyDataSetChanged, so getItemId must
        // give each row a distinct id.
        setHasStableIds(true);
    }

    public void changeCursor(final Cursor cursor) {
        // The previous cursor is closed before it is replaced; passing null empties the list,
        // because getItemCount then returns 0.
        if (mCursor != null) mCursor.close();

        mCursor = cursor;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mCursor == null ? 0 : mCursor.getCount();
    }

    @Override
    public long getItemId(final int position) {
        // getItemId reads from the shared cursor, so it has to move the cursor first, just as
        // binding does.
        mCursor.moveToPosition(position);

        final long offerId = mCursor.getLong(mCursor.getColumnIndexOrThrow("_id"));
        final long customId = mShowShop ? 0 : mCursor.getLong(mCursor.getColumnIndexOrThrow("c_custom_id"));

        // The offer id fills the high 32 bits and the custom id the low 32 bits, so one offer
        // shown under two custom ids gets two ids. For example, offer 5 with custom 7 gives (5 <<
        // 32) ^ 7 = 21474836487. In shop mode customId is 0, so the id is just offerId << 32.
        return (offerId << 32) ^ (customId & 0xFFFFFFFFL);
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // The holder wires its click listeners here, once. Binding later changes only its fields
        // and views.
        return new ViewHolder(mActivity, mClickable, OffersAdapterBinding.inflate(mInflater, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        mCursor.moveToPosition(position);
        bindViewHolder(mActivity, mShowShop, mShowDistance, holder, mCursor);
    }

    /**
     * Reads the cursor's current row, so the caller must position the cursor first. It is public
     * and static, so it can bind a holder from any cursor that has these columns.
     */
    public static void bindViewHolder(final Activity activity, final boolean shop, final boolean showDistance,
                                      final ViewHolder holder, final Cursor cursor) {

        holder.offerId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));

        final int type = cursor.getInt(cursor.getColumnIndexOrThrow("o_type"));
        // A non-empty custom title replaces o_title. In shop mode o_title is always used.
        String name = shop ? null : cursor.getString(cursor.getColumnIndexOrThrow("c_custom_title"));
        if (TextUtils.isEmpty(name)) {
            name = cursor.getString(cursor.getColumnIndexOrThrow("o_title"));
        }

        // The activation layout is used only when o_type is 1 and o_is_activatable is positive.
        // Every other row falls through to the normal layout.
        if (type == 1 && cursor.getInt(cursor.getColumnIndexOrThrow("o_is_activatable")) > 0) {

            holder.couponId = cursor.getLong(cursor.getColumnIndexOrThrow("c_coupon_id"));
            holder.customId = shop ? 0 : cursor.getLong(cursor.getColumnIndexOrThrow("c_custom_id"));
            // Shop items are never shown as activated.
            holder.isActivated = !shop && cursor.getInt(cursor.getColumnIndexOrThrow("o_is_activated")) > 0;
            holder.isDeactivatable = cursor.getInt(cursor.getColumnIndexOrThrow("o_is_deactivatable")) > 0;
            holder.shop = shop;
            holder.priceInActionPoints = cursor.getInt(cursor.getColumnIndexOrThrow("c_price_in_action_points"));

            if (shop) {
                final Me me = Contexts.getBackend(activity).getCachedMe();
                // With no cached profile the user is treated as having 0 points.
                final int actionPoints = (me != null) ? me.ActionPoints : 0;

                holder.binding.circle.setActionPoints(actionPoints, holder.priceInActionPoints);

                // Price 50 with 30 points gives 20 missing, and the hint shows the plural text for
                // 20. Price 30 with 50 points gives -20, and the hint is hidden.
                final int missingPoints = holder.priceInActionPoints - actionPoints;
                if (missingPoints <= 0) {
                    holder.binding.activationHint.setVisibility(View.GONE);
                } else {
                    holder.binding.activationHint.setVisibility(View.VISIBLE);

                    final String missingPointsText = activity.getResources().getQuantityString(
                            R.plurals.action_points_missing, missingPoints, missingPoints);
                    holder.binding.activationHint.setText(missingPointsText);
                }
            } else {
                holder.binding.circle.setIsActivated(holder.isActivated);

                final double remainingValue = cursor.getDouble(cursor.getColumnIndexOrThrow("c_remaining_value"));
                // The remaining value is shown only when it is positive; 0 hides the hint.
                if (remainingValue > 0) {
                    holder.binding.activationHint.setVisibility(View.VISIBLE);
                    holder.binding.activationHint.setText(activity.getString(R.string.remaining_value_s,
                            Utils.formatCurrency(remainingValue)));
                } else {
                    holder.binding.activationHint.setVisibility(View.GONE);
                }
            }

            holder.binding.activation.setVisibility(View.VISIBLE);
            holder.binding.normal.setVisibility(View.GONE);

            holder.binding.activationName.setText(name);
            final String pictureUrl = cursor.getString(cursor.getColumnIndexOrThrow("o_picture_url"));
            // With no picture URL, the view is hidden and its URL cleared, so a recycled holder
            // does not keep the previous row's picture.
            if (TextUtils.isEmpty(pictureUrl)) {
                holder.binding.picture.setVisibility(View.GONE);
                ImageViews.clearUrl(holder.binding.picture);
            } else {
                holder.binding.picture.setVisibility(View.VISIBLE);
                ImageViews.loadCroppedUrl(holder.binding.picture, pictureUrl, android.R.color.transparent);
            }
        } else {
            // Resets every coupon field because holders are recycled. couponId 0 turns a circle
            // tap into a no-op.
            holder.couponId = 0;
            holder.customId = 0;
            holder.isActivated = false;
            holder.isDeactivatable = true;
            holder.shop = false;
            holder.priceInActionPoints = 0;

            holder.binding.circle.setColor(cursor.getInt(cursor.getColumnIndexOrThrow("o_color")));
            holder.binding.circle.setInfo(Utils.getOfferCircleText(activity, cursor));

            holder.binding.activation.setVisibility(View.GONE);
            holder.binding.normal.setVisibility(View.VISIBLE);

            holder.binding.name.setText(name);
            // Only type 0 rows show point progress.
            if (type == 0) {
                holder.binding.pointProgress.setVisibility(View.VISIBLE);
                holder.binding.pointProgress.initWithCursor(cursor);
            } else {
                holder.binding.pointProgress.setVisibility(View.GONE);
            }

            // The store count is passed minus one: a row with 3 stores passes 2. The distance is
            // null when showDistance is off.
            holder.binding.store.setInfos(cursor.getString(cursor.getColumnIndexOrThrow("picture_url")),
                    cursor.getString(cursor.getColumnIndexOrThrow("lp_name")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("count_stores")) - 1,
                    !showDistance ? null : Utils.formatPartialDistance(
                            cursor.getDouble(cursor.getColumnIndexOrThrow("distance"))));
        }

        // Dates are stored as epoch days and compared with today's epoch day. A future creation
        // date shows "valid on" when expiration is at most one day later, and "valid from"
        // otherwise. For example, creation = today + 2 with expiration = creation + 1 gives "valid
        // on", while expiration = creation + 10 gives "valid from".
        final long creationDate = cursor.getLong(cursor.getColumnIndexOrThrow("o_creation_date"));
        if (creationDate > LocalDate.now().toEpochDay()) {
            final long expirationDate = cursor.getLong(cursor.getColumnIndexOrThrow("c_expiration_date"));
            final int formatRes = (expirationDate - creationDate <= 1) ? R.string.valid_on_s : R.string.valid_from_s;

            holder.binding.isNew.setVisibility(View.VISIBLE);
            holder.binding.isNew.setText(
                    activity.getString(formatRes, Dates.formatDate(LocalDate.ofEpochDay(creationDate))));
        } else if (com.dranotro.android.utils.Dates.isNew(creationDate)) {
            holder.binding.isNew.setVisibility(View.VISIBLE);
            holder.binding.isNew.setText(R.string.is_new);
        } else {
            holder.binding.isNew.setVisibility(View.GONE);
        }
    }

    /**
     * Its package-private fields are written by bindViewHolder and read by the click listeners set
     * up in the constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final OffersAdapterBinding binding;

        long offerId;
        long couponId;
        long customId;
        boolean isActivated;
        boolean isDeactivatable;
        int priceInActionPoints;
        boolean shop;

        public ViewHolder(final FragmentActivity activity, final boolean clickable, final OffersAdapterBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            binding.getRoot().setOnClickListener(v -> {
                // A holder that was never bound keeps offerId 0 and ignores the tap.
                if (offerId <= 0) return;

                final Bundle arguments = new Bundle(3);
                arguments.putLong("com.dranotro.android.OFFER_ID", offerId);
                arguments.putLong("com.dranotro.android.CUSTOM_ID", customId);
                arguments.putBoolean("io.dranotro.SHOP", shop);

                Utils.openFragment(activity, OfferFragment.class.getName(), arguments, true);
            });
            // Called after setOnClickListener, because setting a listener makes an Android view
            // clickable; this is what lets a false flag take effect.
            binding.getRoot().setClickable(clickable);
            binding.circle.setOnClickListener(v -> {
                // Rows bound with the normal layout have couponId 0, so their circle does nothing.
                if (couponId <= 0) return;

                if (shop) {
                    OfferUtils.showShopConfirmDialog(activity, couponId, priceInActionPoints);
                } else {
                    // An activated coupon that cannot be deactivated only shows a toast and sends
                    // no request.
                    if (isActivated && !isDeactivatable) {
                        Toast.makeText(activity, R.string.offer_not_deactivatable, Toast.LENGTH_SHORT).show();
                    } else {
                        new BackgroundDialog<Void>(activity) {
                            @Override
                            protected Void loadInBackground() throws Exception {
                                final AppsApi api = Contexts.getBackend(mContext).getApi();

                                if (isActivated) {
                                    // A customId of 0 is sent as null.
                                    return Calls.unwrap(api.postCouponsDeactivate(couponId,
                                            customId > 0 ? customId : null));
                                } else {
                                    return Calls.unwrap(api.postCouponsActivate(couponId,
                                            customId > 0 ? customId : null));
                                }
                            }

                            @Override
                            protected void onResult(final Void result) {
                                // Runs only after the request has returned. It flips the holder's
                                // flag, redraws the circle and stores the new state in the
                                // database.
                                isActivated = !isActivated;
                                binding.circle.setIsActivated(isActivated);

                                DatabaseHelper.setActivated(mContext, couponId, customId, isActivated);
                            }
                        };
                    }
                }
            });
        }
    }
}
