/*
 * Shows a RatingBar above a text label that names the current rating, picked from the rating
 * string array by the rating's whole part. It listens to its own bar, updates the label, then
 * forwards each change to the listener set through setOnRatingBarChangeListener.
 */
package com.dranotro.android.utils.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.dranotro.android.R;
import com.dranotro.android.databinding.VerboseRatingBarBinding;

public class VerboseRatingBar extends LinearLayout implements RatingBar.OnRatingBarChangeListener {
    private final VerboseRatingBarBinding binding;
    /**
     * Indexed by the whole rating, so it needs an entry for every value from 0 up to the bar's
     * highest rating.
     */
    private final String[] mRatings;
    private RatingBar.OnRatingBarChangeListener mListener;

    public VerboseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(LinearLayout.VERTICAL);
        binding = VerboseRatingBarBinding.inflate(LayoutInflater.from(context), this);

        mRatings = getResources().getStringArray(R.array.rating);

        binding.rating.setOnRatingBarChangeListener(this);
        // Shows entry 0 until the first rating change.
        binding.text.setText(mRatings[0]);
    }

    @Override
    public void setEnabled(boolean enabled) {
        binding.rating.setEnabled(enabled);
        binding.text.setEnabled(enabled);
    }

    public void setOnRatingBarChangeListener(RatingBar.OnRatingBarChangeListener listener) {
        mListener = listener;
    }

    public void setRating(int rating) {
        binding.rating.setRating(rating);
    }

    public int getRating() {
        // Fractional ratings are truncated.
        return (int) binding.rating.getRating();
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // A rating of 3.5 truncates to index 3.
        binding.text.setText(mRatings[(int) rating]);

        if (mListener != null) {
            mListener.onRatingChanged(ratingBar, rating, fromUser);
        }
    }
}
