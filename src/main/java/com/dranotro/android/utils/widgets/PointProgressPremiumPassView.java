/*
 * Renders premium-pass progress as a horizontal row of purchase cells followed by a final stamp
 * image, in a compact overview style or a full style fixed by a layout attribute. The constructor
 * adds only the stamp; setProgress inserts cells before it on demand, hides surplus cells and
 * reuses the rest, so the view can be rebound many times. A mark of N yields N - 1 cells plus the
 * stamp, and each cell shows its volume or a placeholder.
 */
package com.dranotro.android.utils.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.dranotro.android.R;
import com.dranotro.android.utils.Utils;

import io.dranotro.common.Contexts;

import java.util.List;

public class PointProgressPremiumPassView extends LinearLayout {

    private final int mColorTint = getResources().getColor(R.color.offer_premium_pass, null);
    private final int mColorGrey = getResources().getColor(R.color.grey_middle, null);

    private final int mCellLayout;
    private final boolean mOverview;

    private final LayoutInflater mInflater;

    public PointProgressPremiumPassView(Context context, AttributeSet attrs) {
        super(context, attrs);

        final Drawable dividerDrawable =
                ResourcesCompat.getDrawable(getResources(), R.drawable.divider_premium_pass, null);

        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PointProgressPremiumPassView);
        mOverview = array.getBoolean(R.styleable.PointProgressPremiumPassView_ppppv_overview, false);
        array.recycle();

        mInflater = LayoutInflater.from(context);

        // Overview mode swaps the cell layout and also tightens the divider padding to 2dp instead
        // of 4dp.
        mCellLayout = mOverview
                ? R.layout.premium_pass_cell_overview
                : R.layout.premium_pass_cell;

        setBackgroundResource(R.drawable.bg_premium_pass);
        setClipChildren(false);
        setClipToPadding(false);
        setDividerDrawable(dividerDrawable);
        setDividerPadding(Contexts.dipToPx(context, mOverview ? 2.0f : 4.0f));
        setOrientation(LinearLayout.HORIZONTAL);
        setShowDividers(SHOW_DIVIDER_MIDDLE);

        addView(mInflater.inflate(R.layout.point_progress_premium_pass_finish, this, false));
    }

    public void setProgress(List<Double> volumes, int levelEntryMark, boolean tintFinish) {
        // Create missing cells
        for (int i = getChildCount(); i < levelEntryMark; i++) {
            // Inserting at i - 1 keeps the stamp last: with only the stamp present and a mark of
            // 5, cells go in at indexes 0 to 3 and the stamp ends up at 4.
            addView(mInflater.inflate(mCellLayout, this, false), i - 1);
        }

        // Hide cells that are not needed for this pass
        for (int i = levelEntryMark; i < getChildCount(); i++) {
            // Cells sit before the stamp, hence i - 1: shrinking from 5 cells to a mark of 4 hides
            // cells 3 and 4 and leaves the stamp shown.
            getChildAt(i - 1).setVisibility(GONE);
        }

        // Set values for cells
        for (int i = 0; i < levelEntryMark - 1; i++) {
            final TextView cell = (TextView) getChildAt(i);
            cell.setVisibility(VISIBLE);

            if (volumes != null && i < volumes.size()) {
                cell.setText(Utils.formatCurrency(volumes.get(i)));

                if (mOverview) {
                    cell.setBackground(null);
                    // Only the cell holding the last available volume is tinted; when the volumes
                    // fill every cell and the stamp slot as well, no cell matches this index.
                    if (tintFinish && i == volumes.size() - 1) {
                        cell.setTextColor(mColorTint);
                    } else {
                        cell.setTextColor(mColorGrey);
                    }
                } else {
                    cell.setBackgroundResource(R.drawable.bg_premium_pass_cell);
                    cell.setTextColor(Color.WHITE);
                }

            } else {
                // missing transaction

                if (mOverview) {
                    cell.setText("–");
                } else {
                    cell.setText(getResources().getString(R.string.purchase_d, i + 1));
                }

                cell.setBackground(null);
                cell.setTextColor(mColorGrey);
            }
        }

        // Set tint for stamp
        final ImageView stamp = (ImageView) getChildAt(getChildCount() - 1);
        // The stamp is tinted when there is a volume for every slot including itself, e.g. five
        // volumes for a mark of 5 with four cells.
        if (tintFinish && volumes != null && volumes.size() == levelEntryMark) {
            stamp.setColorFilter(mColorTint);
        } else {
            stamp.setColorFilter(null);
        }
    }

}
