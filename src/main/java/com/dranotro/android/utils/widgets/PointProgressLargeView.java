/*
 * Shows a level's progress in one of two modes. Points or tokens appear as a progress bar or the
 * bullet grid; a premium pass appears as a pass-progress view with the rebate earned so far.
 * initWithCursor reads the columns of the current row and calls setPoints or setPremiumPass, and
 * either setter can also be called directly. Each setter hides the other mode's views, so only the
 * last mode set stays visible, while the label is shared.
 */
package com.dranotro.android.utils.widgets;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.text.HtmlCompat;

import com.dranotro.android.R;
import com.dranotro.android.databinding.PointProgressLargeBinding;
import com.dranotro.android.utils.Utils;

import io.dranotro.moshi.Lexi;
import io.dranotro.moshi.MoshiTypes;

import java.util.List;

public class PointProgressLargeView extends LinearLayout {

    private final PointProgressLargeBinding binding;

    public PointProgressLargeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = PointProgressLargeBinding.inflate(LayoutInflater.from(context), this);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void initWithCursor(Cursor level) {
        // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent, so the
        // cursor must carry every column read here and sit on a row.
        int specialType = level.getInt(level.getColumnIndexOrThrow("o_special_type"));
        int levelEntryMark = level.getInt(level.getColumnIndexOrThrow("b_level_entry_mark"));

        if (specialType == 1) { // Premium Pass
            String strTransactionVolumes = level.getString(level.getColumnIndexOrThrow("b_transaction_volumes"));
            // A null or empty string gives a null list, which setPremiumPass counts as zero
            // transactions and zero volume.
            List<Double> transactionVolumes = TextUtils.isEmpty(strTransactionVolumes) ? null :
                    Lexi.fromJson(Lexi.Moshi.adapter(MoshiTypes.ListDouble), strTransactionVolumes);
            double rebateInPercent = level.getDouble(level.getColumnIndexOrThrow("b_rebate_in_percent"));
            double carryoverReward = level.getDouble(level.getColumnIndexOrThrow("b_carryover_reward"));

            setPremiumPass(true, transactionVolumes, levelEntryMark, rebateInPercent, carryoverReward);
        } else { // Points and Tokens
            boolean useProgressBar = level.getInt(level.getColumnIndexOrThrow("b_use_progress_bar")) > 0;
            // Starting from zero current points makes the row's collected points the new part.
            // They fill only the bar's secondary progress, or appear as new bullets in the grid.
            int currentPoints = 0;
            int collectedPoints = level.getInt(level.getColumnIndexOrThrow("b_collected_points"));

            setPoints(true, specialType, useProgressBar, currentPoints, collectedPoints, levelEntryMark);
        }
    }

    public void setPoints(boolean showLabel, int type, boolean useProgressBar, int currentPoints, int collectedPoints, int levelEntryMark) {
        // This sum drives the label, the bar's secondary progress, the "of" count and the
        // overflow.
        int totalPoints = currentPoints + collectedPoints;

        // label
        if (showLabel) {
            // Clamped at zero: a mark of 10 with 12 points gives 0, which selects the fixed zero
            // text instead of the plural.
            int remainingPoints = Math.max(0, levelEntryMark - totalPoints);
            binding.label.setVisibility(View.VISIBLE);
            if (remainingPoints == 0) {
                binding.label.setText(R.string.remaining_points_zero);
            } else {
                binding.label.setText(HtmlCompat.fromHtml(getResources().getQuantityString(
                        R.plurals.remaining_points, remainingPoints, remainingPoints), HtmlCompat.FROM_HTML_MODE_LEGACY));
            }
        } else {
            binding.label.setVisibility(View.GONE);
        }

        // progress bar
        if (useProgressBar) {
            binding.bullets.setVisibility(View.GONE);
            binding.barContainer.setVisibility(View.VISIBLE);
            // Primary progress shows current points and secondary the total, so the gap between
            // them is the collected share. The level mark is the bar's maximum.
            binding.bar.setMax(levelEntryMark);
            binding.bar.setProgress(currentPoints);
            binding.bar.setSecondaryProgress(totalPoints);
        } else {
            binding.barContainer.setVisibility(View.GONE);
            // Type 1 uses a trophy and other types a cashback icon, passed to the grid as the last
            // bullet's finish icon.
            int tappingIconId = type == 1 ? R.drawable.ic_bullet_trophy : R.drawable.ic_bullet_cashback;
            binding.bullets.setVisibility(View.VISIBLE);
            binding.bulletsProgress.setProgress(currentPoints, collectedPoints, levelEntryMark, tappingIconId);
            binding.bulletsLabel.setText(getResources().getString(R.string.of_s, String.valueOf(totalPoints), String.valueOf(levelEntryMark)));
        }

        // overflow
        if (totalPoints > levelEntryMark) {
            binding.overflow.setVisibility(View.VISIBLE);
            int pointsDiff = totalPoints - levelEntryMark;
            binding.overflow.setText(HtmlCompat.fromHtml(getResources().getString(R.string.new_points, pointsDiff), HtmlCompat.FROM_HTML_MODE_LEGACY));
        } else {
            binding.overflow.setVisibility(View.GONE);
        }
        binding.premiumPass.setVisibility(View.GONE);
    }

    public void setPremiumPass(boolean showLabel, List<Double> transactionVolumes, int levelEntryMark, double rebateInPercent, double carryoverReward) {
        // label
        int remainingPasses = Math.max(0, levelEntryMark - (transactionVolumes != null ? transactionVolumes.size() : 0));
        if (showLabel) {
            binding.label.setVisibility(View.VISIBLE);
            binding.label.setText(HtmlCompat.fromHtml(getResources().getQuantityString(
                    R.plurals.remaining_passes, remainingPasses, remainingPasses), HtmlCompat.FROM_HTML_MODE_LEGACY));
        } else {
            binding.label.setVisibility(View.GONE);
        }

        binding.barContainer.setVisibility(View.GONE);
        binding.bullets.setVisibility(View.GONE);
        binding.overflow.setVisibility(View.GONE);
        binding.premiumPass.setVisibility(View.VISIBLE);
        binding.premiumPassProgress.setProgress(transactionVolumes, levelEntryMark, false);

        double totalVolume = 0.0;
        if (null != transactionVolumes) {
            for (Double volume : transactionVolumes) {
                totalVolume += volume;
            }
        }
        // The rebate is the summed volume times the percentage over 100; for example, volumes 40
        // and 60 at 5 give 5.0. The parameter is reused to hold that amount.
        rebateInPercent = totalVolume * (rebateInPercent / 100.0);
        binding.premiumPassValue.setText(Utils.formatCurrency(rebateInPercent));

        // The carryover row appears only for a positive amount, and zero hides it.
        if (carryoverReward > 0) {
            binding.premiumPassCarryover.setVisibility(View.VISIBLE);
            binding.premiumPassCarryoverValue.setText(Utils.formatCurrency(carryoverReward));
        } else {
            binding.premiumPassCarryover.setVisibility(View.GONE);
        }
    }
}
