/*
 * Dialog that shows one offer for redemption without a basket. The static show method queries the
 * offer together with one linked store. It builds the dialog only when a row exists; otherwise it
 * logs and closes the cursor. The constructor copies the ids and title from the cursor, fills the
 * views and closes the cursor, so the cursor belongs to the dialog once passed in. The redeem
 * button posts the redemption through NoBasketUtils with this dialog as the listener. Success
 * replaces the button with a redeemed stamp; an API error dismisses the dialog.
 */
package com.dranotro.android.offers;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.dranotro.android.R;
import com.dranotro.android.content.DatabaseHelper;
import com.dranotro.android.databinding.OfferNoBasketDialogBinding;

import io.dranotro.common.Dates;
import io.dranotro.common.ImageViews;
import io.dranotro.log.L;

public class NoBasketDialog extends AppCompatDialog implements NoBasketUtils.OnRedemptionListener {

    public static void show(Context context, long offerId, boolean redeemed) {
        // Same store choice as the offers list: the first linked store that is unlockable, ordered
        // by the distance expression descending.
        String storeIdQuery = "(SELECT s._id FROM stores s JOIN storeofferlookup l ON s._id = l.store_id WHERE l.offer_id = o._id AND (s.unlock_mode = 0 OR s.is_unlocked > 0) ORDER BY " + DatabaseHelper.buildDistanceCalculation(context) + " DESC)";
        // The offer id is bound as a parameter; the store subquery is concatenated into the text.
        Cursor c = DatabaseHelper.query(context, "SELECT o.*, s.lp_name, s.large_picture_url FROM offers o JOIN storeofferlookup l ON o._id = l.offer_id JOIN stores s ON l.store_id = s._id WHERE o._id = ? AND s._id = " + storeIdQuery, new String[]{ String.valueOf(offerId) });
        // Positions the cursor on its row before the constructor reads from it.
        if (c.moveToFirst()) {
            new NoBasketDialog(context, c, redeemed).show();
        } else {
            L.e("Cursor is empty: " + offerId);
            c.close();
        }
    }

    private final Context mContext;
    private final long mBonusLevelId;
    private final long mCouponId;
    private final String mTitle;

    private final OfferNoBasketDialogBinding binding;

    private NoBasketDialog(Context context, Cursor c, boolean redeemed) {
        super(context);
        mContext = context;

        // For a NULL column, Android's SQLite cursor returns 0 here, which is the case the check
        // below relies on.
        mBonusLevelId = c.getLong(c.getColumnIndexOrThrow("b_bonus_level_id"));
        mCouponId = c.getLong(c.getColumnIndexOrThrow("c_coupon_id"));
        mTitle = c.getString(c.getColumnIndexOrThrow("o_title"));

        binding = OfferNoBasketDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Fall back to the store's picture if the offer has none
        String backdropUrl = c.getString(c.getColumnIndexOrThrow("o_large_picture_url"));
        if (TextUtils.isEmpty(backdropUrl)) {
            backdropUrl = c.getString(c.getColumnIndexOrThrow("large_picture_url"));
        }
        ImageViews.loadCroppedUrl(binding.backdrop, backdropUrl, R.drawable.bg_header_fallback_offer);

        binding.title.setText(mTitle);
        binding.store.setText(c.getString(c.getColumnIndexOrThrow("lp_name")));
        binding.redeem.setOnClickListener(this::onRedeemClick);
        // A bonus level id of 0 shows the coupon id instead, e.g. bonus 0 and coupon 42 show "42".
        if (mBonusLevelId > 0) {
            binding.id.setText(String.valueOf(mBonusLevelId));
        } else {
            binding.id.setText(String.valueOf(mCouponId));
        }

        // Reuses the success path, so an already redeemed offer shows the stamp at once.
        if (redeemed) {
            onRedemption(mContext);
        } else {
            binding.redeem.setVisibility(View.VISIBLE);
            binding.redeemed.setVisibility(View.INVISIBLE);
        }

        // Closed only after every column has been read; afterwards the dialog uses only the copied
        // values.
        c.close();
    }

    private void onRedeemClick(View v) {
        // The serial number is passed as an empty string.
        NoBasketUtils.postRedemption(mContext, mTitle, mBonusLevelId, mCouponId,"",this);
    }

    @Override
    public void onRedemption(Context context) {
        // Offer redeemed successful; show UI.
        binding.redeem.setVisibility(View.INVISIBLE);
        binding.redeemed.setVisibility(View.VISIBLE);
        // The stamp shows the device time at the moment of display.
        binding.redeemedDate.setText(Dates.format(Dates.toLocalDateTime(System.currentTimeMillis())));
    }

    @Override
    public void onError(Context context) {
        dismiss();
    }
}
