/*
 * Shows loyalty progress toward a level mark in one of three forms: a progress bar, a row of
 * bullet icons, or the premium-pass row. Two entry points pick the form, one from the current row
 * of a database cursor and one from a NewLoyaltyPoint object, and both route to the private set
 * methods, each of which hides the other forms. The cursor path passes 0 old points so every
 * collected point appears as new, and disables the stamp tint, while the object path splits old
 * from new points and enables it.
 */
package com.dranotro.android.utils.widgets;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dranotro.android.R;
import com.dranotro.android.databinding.PointProgressBinding;

import io.dranotro.common.Contexts;
import io.dranotro.model.transaction.NewLoyaltyPoint;
import io.dranotro.moshi.Lexi;
import io.dranotro.moshi.MoshiTypes;

import java.util.List;

public class PointProgressView extends RelativeLayout {

    private final PointProgressBinding binding;

    public PointProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = PointProgressBinding.inflate(LayoutInflater.from(context), this);
    }

    public void initWithCursor(Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent, and the
        // cursor must already be positioned on a row.
        final int specialType =
                cursor.getInt(cursor.getColumnIndexOrThrow("o_special_type"));
        final int levelEntryMark =
                cursor.getInt(cursor.getColumnIndexOrThrow("b_level_entry_mark"));

        if (specialType == 1) {
            // Premium Pass
            String json =
                    cursor.getString(cursor.getColumnIndexOrThrow("b_transaction_volumes"));

            List<Double> volumes = null;
            // An empty or null JSON column leaves volumes null, which the premium row renders as
            // placeholders in every cell.
            if (!TextUtils.isEmpty(json)) {
                volumes = Lexi.fromJson(Lexi.Moshi.adapter(MoshiTypes.ListDouble), json);
            }

            setPremiumPass(volumes, levelEntryMark, false);

        } else {
            final int collectedPoints =
                    cursor.getInt(cursor.getColumnIndexOrThrow("b_collected_points"));
            final int useProgressBar =
                    cursor.getInt(cursor.getColumnIndexOrThrow("b_use_progress_bar"));

            if (useProgressBar > 0) {
                setPointsBar(0, collectedPoints, levelEntryMark);
            } else {
                setPointsBullets(0, collectedPoints, levelEntryMark);
            }
        }
    }

    public void initWithPojo(NewLoyaltyPoint entry) {
        if (entry.getSpecialType() == 1) {
            // Premium Pass
            setPremiumPass(entry.getRecentTransactionVolumes(),
                    entry.getLevelEntryMark(), true);

        } else {
            final int newPoints = entry.getNewPoints();
            // Old points are derived as the total minus this entry's new points; e.g. a total of 7
            // with 2 new gives 5 old.
            final int oldPoints = entry.getTotalCollectedPoints() - newPoints;

            if (entry.getUseProgressBar()) {
                setPointsBar(oldPoints, newPoints, entry.getLevelEntryMark());
            } else {
                setPointsBullets(oldPoints, newPoints, entry.getLevelEntryMark());
            }
        }
    }

    private void setPointsBar(int oldPoints, int newPoints, int levelEntryMark) {
        binding.bullets.setVisibility(GONE);
        binding.barBackground.setVisibility(VISIBLE);
        binding.bar.setVisibility(VISIBLE);
        binding.premium.setVisibility(GONE);

        // Primary progress shows the old points and secondary progress old plus new; with a mark
        // of 10, 5 old and 2 new, the bar shows 5 and 7 of 10.
        binding.bar.setMax(levelEntryMark);
        binding.bar.setProgress(oldPoints);
        binding.bar.setSecondaryProgress(oldPoints + newPoints);
    }

    private void setPointsBullets(int oldPoints, int newPoints, int levelEntryMark) {
        binding.bullets.setVisibility(VISIBLE);
        binding.barBackground.setVisibility(GONE);
        binding.bar.setVisibility(GONE);
        binding.premium.setVisibility(GONE);

        final int padding = Contexts.dipToPx(getContext(), 2.0f);

        // Create missing elements
        for (int i = binding.bullets.getChildCount(); i < levelEntryMark; i++) {
            final ImageView view = new ImageView(getContext());
            view.setPadding(0, 0, padding, 0);
            binding.bullets.addView(view);
        }

        // Hide elements beyond the mark
        for (int i = levelEntryMark; i < binding.bullets.getChildCount(); i++) {
            binding.bullets.getChildAt(i).setVisibility(GONE);
        }

        // Set drawable for mark elements
        for (int i = 0; i < levelEntryMark; i++) {
            final ImageView view = (ImageView) binding.bullets.getChildAt(i);
            view.setVisibility(VISIBLE);

            // Each slot picks its icon from its index: with a mark of 5, 2 old and 1 new, slots 0
            // and 1 are old, slot 2 new, and slots 3 and 4 missing.
            if (i < oldPoints) {
                view.setImageResource(R.drawable.ic_point_small_old);
            } else if (i < oldPoints + newPoints) {
                view.setImageResource(R.drawable.ic_point_small_new);
            } else {
                view.setImageResource(R.drawable.ic_point_small_missing);
            }
        }
    }

    private void setPremiumPass(List<Double> volumes, int levelEntryMark, boolean tintFinish) {
        binding.bullets.setVisibility(GONE);
        binding.barBackground.setVisibility(GONE);
        binding.bar.setVisibility(GONE);
        binding.premium.setVisibility(VISIBLE);

        // Drawing the cells and the stamp is left to the premium-pass view.
        binding.premium.setProgress(volumes, levelEntryMark, tintFinish);
    }

}
