/*
 * A circular badge with prefix, head and sub-head texts, inflated from a small or large layout
 * chosen once from the ocv_large attribute. Four setters each put it into one display mode by
 * changing visibility, texts, colours and icons. setColor, setIsActivated and setActionPoints also
 * reset the background, alpha and clickability. setInfo touches only the texts, so it keeps the
 * background and text colours the previous mode left behind. Modes can follow one another on the
 * same view.
 */
package com.dranotro.android.utils.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranotro.android.R;
import com.dranotro.android.databinding.OfferCircleBinding;
import com.dranotro.android.databinding.OfferCircleLargeBinding;

import kotlin.Pair;

public class OfferCircleView extends LinearLayout {

    private final TextView mPrefix;
    private final TextView mHead;
    private final TextView mSubHead;
    /**
     * Fixed at construction, it picks both the layout and the icon sizes the setters use later.
     */
    private final boolean mLarge;
    private final int mColorAccent;

    public OfferCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.OfferCircleView);
        mLarge = ta.getBoolean(R.styleable.OfferCircleView_ocv_large, false);
        mColorAccent = getResources().getColor(R.color.accent, null);
        // The TypedArray is recycled once the flag is read; the accent colour comes from
        // resources, not from the array.
        ta.recycle();
        if (mLarge) {
            // Only the large variant sets a background here. The small one keeps whatever its
            // attributes give until a setter replaces it.
            setBackgroundResource(R.drawable.bg_offer_circle_large);
            OfferCircleLargeBinding binding = OfferCircleLargeBinding.inflate(LayoutInflater.from(context), this);
            mPrefix = binding.prefix;
            mHead = binding.head;
            mSubHead = binding.subhead;
        } else {
            OfferCircleBinding binding = OfferCircleBinding.inflate(LayoutInflater.from(context), this);
            mPrefix = binding.prefix;
            mHead = binding.head;
            mSubHead = binding.subhead;
        }
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    public void setColor(int color) {
        setAlpha(1f);
        setBackgroundResource(R.drawable.bg_offer_circle);
        setClickable(false);
        // The filter tints the drawable just set, so it has to come after setBackgroundResource; a
        // new drawable would not carry an earlier filter. SRC_ATOP recolours only the drawable's
        // opaque pixels.
        getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        mPrefix.setTextColor(color);
        mHead.setTextColor(color);
        mSubHead.setTextColor(color);
        invalidate();
    }

    public void setInfo(Pair<String, String> info) {
        mPrefix.setVisibility(GONE);
        mHead.setVisibility(VISIBLE);
        // Clears icons that setIsActivated or setActionPoints may have left on the head and
        // sub-head.
        mHead.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mHead.setText(info.getFirst());
        mSubHead.setVisibility(VISIBLE);
        mSubHead.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mSubHead.setText(info.getSecond());
        invalidate();
    }

    public void setIsActivated(boolean isActivated) {
        setAlpha(1f);
        setBackgroundResource(R.drawable.bg_circle_accent);
        setClickable(true);
        mPrefix.setVisibility(GONE);
        mHead.setVisibility(GONE);
        mSubHead.setVisibility(VISIBLE);
        mSubHead.setTextColor(Color.WHITE);
        if (isActivated) {
            // The alpha applies to the background drawable only. Inactive shows it at 128 of 255
            // (about half) while the white sub-head text stays fully opaque.
            getBackground().setAlpha(255);
            mSubHead.setCompoundDrawablesWithIntrinsicBounds(0, mLarge ? R.drawable.ic_active_large : R.drawable.ic_active, 0, 0);
            mSubHead.setText(R.string.active);
        } else {
            getBackground().setAlpha(128);
            mSubHead.setCompoundDrawablesWithIntrinsicBounds(0, mLarge ? R.drawable.ic_inactive_large : R.drawable.ic_inactive, 0, 0);
            mSubHead.setText(R.string.inactive);
        }
        invalidate();
    }

    public void setActionPoints(int targetPoints, int collectedPoints) {
        // The whole view dims to 0.7 only once collected points exceed the target. For example, a
        // target of 10 with 12 collected dims it, while 10 of 10 stays fully opaque.
        if (collectedPoints <= targetPoints) {
            setAlpha(1f);
        } else {
            setAlpha(0.7f);
        }
        setBackgroundResource(R.drawable.bg_circle_white);
        setClickable(true);
        mPrefix.setVisibility(VISIBLE);
        mPrefix.setTextColor(mColorAccent);
        mHead.setVisibility(VISIBLE);
        mHead.setText(String.valueOf(collectedPoints));
        mHead.setTextColor(mColorAccent);
        // The points icon is drawn below the number, sized to match the variant.
        mHead.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, mLarge ? R.drawable.ic_action_points_m : R.drawable.ic_action_points);
        mSubHead.setVisibility(GONE);
        invalidate();
    }
}
