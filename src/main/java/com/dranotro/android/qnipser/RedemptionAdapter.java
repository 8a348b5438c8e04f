/*
 * Shows a scan's new loyalty points followed by its redeemed coupons in one list under sticky
 * section headers. Positions below the point count map to points; the rest map to coupons, offset
 * by that count. The layout resource id serves as both view type and header id, so each section
 * gets exactly one header. Both lists are taken from the scan once, with null treated as empty.
 */
package com.dranotro.android.qnipser;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dranotro.android.R;
import com.dranotro.android.databinding.RedemptionCouponBinding;
import com.dranotro.android.databinding.RedemptionPointBinding;
import com.dranotro.android.utils.Utils;
import com.dranotro.android.utils.backend.content.BarcodeScan;
import com.dranotro.android.utils.widgets.StickyHeaderAdapter;

import io.dranotro.model.transaction.NewLoyaltyPoint;
import io.dranotro.model.transaction.RedeemedCoupon;

import java.util.List;

import kotlin.Pair;

public final class RedemptionAdapter extends StickyHeaderAdapter<RecyclerView.ViewHolder> {
	private final List<NewLoyaltyPoint> mPoints;
	private final List<RedeemedCoupon> mCoupons;
	/**
	 * The counts are cached at construction, so later changes to the scan's lists don't change the
	 * item count.
	 */
	private final int mPointsLen;
	private final int mCouponsLen;

	/**
	 * Colours are resolved once from the context rather than on each bind.
	 */
	@ColorInt private final int mColorPremiumPass;
	@ColorInt private final int mColorPoint;
	@ColorInt private final int mColorXForY;
	@ColorInt private final int mColorCoupon;

	public RedemptionAdapter(final Context context, final BarcodeScan scan) {
		super(context, true);

		mPoints = scan.NewLoyaltyPoints;
		mCoupons = scan.RedeemedCoupons;

		mPointsLen = mPoints == null ? 0 : mPoints.size();
		mCouponsLen = mCoupons == null ? 0 : mCoupons.size();

		mColorPremiumPass = ContextCompat.getColor(context, R.color.offer_premium_pass);
		mColorPoint = ContextCompat.getColor(context, R.color.offer_point);
		mColorXForY = ContextCompat.getColor(context, R.color.offer_x_for_y);
		mColorCoupon = ContextCompat.getColor(context, R.color.offer_coupon);
	}

	@Override public int getItemCount() {
		return mPointsLen + mCouponsLen;
	}

	@Override public int getItemViewType(final int position) {
		// Example: with 2 points and 3 coupons, positions 0–1 are points and 2–4 are coupons.
		return position < mPointsLen ? R.layout.redemption_point : R.layout.redemption_coupon;
	}

	@NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
		if (viewType == R.layout.redemption_point) {
			return new PointViewHolder(RedemptionPointBinding.inflate(mInflater, parent, false));
		} else if (viewType == R.layout.redemption_coupon) {
			return new CouponViewHolder(RedemptionCouponBinding.inflate(mInflater, parent, false));
		} else {
			return null;
		}
	}

	@Override public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
		final var type = holder.getItemViewType();
		if (type == R.layout.redemption_point) {
			bindPointViewHolder((PointViewHolder) holder, position);
		} else if (type == R.layout.redemption_coupon) {
			// Converts a list position to a coupon index, e.g. position 3 with 2 points gives
			// coupon 1.
			bindCouponViewHolder((CouponViewHolder) holder, position - mPointsLen);
		}
	}

	private void bindPointViewHolder(final PointViewHolder holder, final int position) {
		final var point = mPoints.get(position);

		holder.binding.name.setText(point.getLevelName());
		holder.binding.progress.initWithPojo(point);
		// Special type 1 gets the premium pass colour; every other type uses the point colour.
		holder.binding.circle.setColor(point.getSpecialType() == 1 ? mColorPremiumPass : mColorPoint);

		// Circle text priority: cashback discount first, then the premium pass percentage, then
		// the "+N" new points with a plural label.
		if (point.getRedeemedCashback() > 0) {
			holder.binding.circle.setInfo(new Pair<>(
				Utils.formatCurrency(point.getRedeemedCashback()),
				mContext.getString(R.string.circle_discount)
			));
		} else if (point.getSpecialType() == 1) {
			// A null rebate shows 0; a rebate of 12.7 is truncated to "12".
			final double pct = point.getRebateInPercent() != null ? point.getRebateInPercent().doubleValue() : 0.0;
			holder.binding.circle.setInfo(new Pair<>(
				mContext.getString(R.string.percent_s, String.valueOf((int) pct)),
				mContext.getString(R.string.circle_premium_pass)
			));
		} else {
			holder.binding.circle.setInfo(new Pair<>(
				mContext.getString(R.string.plus_s, String.valueOf(point.getNewPoints())),
				mContext.getResources().getQuantityString(R.plurals.circle_points, point.getNewPoints())
			));
		}
	}

	private void bindCouponViewHolder(final CouponViewHolder holder, final int position) {
		final var coupon = mCoupons.get(position);

		holder.binding.description.setText(coupon.getDescription());

		// Visibility is set in both branches because holders are recycled between coupons.
		if (!TextUtils.isEmpty(coupon.getTriggeredBy())) {
			holder.binding.triggeredBy.setVisibility(View.VISIBLE);
			holder.binding.triggeredBy.setText(coupon.getTriggeredBy());
		} else {
			holder.binding.triggeredBy.setVisibility(View.GONE);
		}

		holder.binding.circle.setColor(coupon.isXforY() ? mColorXForY : mColorCoupon);
		holder.binding.circle.setInfo(new Pair<>(
			Utils.formatCurrency(coupon.getRedeemedCashback()),
			mContext.getString(R.string.circle_discount)
		));
	}

	// Headers.

	@Override public long getHeaderId(final int position) {
		// Neighbouring items of the same section share a header id, so the header changes only at
		// the points-to-coupons boundary.
		return getItemViewType(position);
	}

	@Override public String getHeaderText(final int position) {
		return position < mPointsLen
			? mContext.getString(R.string.section_points)
			: mContext.getString(R.string.section_coupons);
	}

	// ViewHolder for RedemptionPointBinding.

	static class PointViewHolder extends RecyclerView.ViewHolder {
		protected final RedemptionPointBinding binding;

		PointViewHolder(final RedemptionPointBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}
	}

	// ViewHolder for RedemptionCouponBinding.

	static class CouponViewHolder extends RecyclerView.ViewHolder {
		protected final RedemptionCouponBinding binding;

		CouponViewHolder(final RedemptionCouponBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}
	}
}
