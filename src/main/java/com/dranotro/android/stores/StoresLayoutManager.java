/*
 * Lays out a two-column grid in which the trailing extra rows of the store list (unlock, and
 * filter when shown) span both columns and start at column 0. All other items take one column,
 * placed by position parity. mFullWidthChildren must be kept in step with the adapter through
 * setShowFilterView. Extra layout space is the first child's height, cached the first time it is
 * positive.
 */
package com.dranotro.android.stores;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class StoresLayoutManager extends GridLayoutManager {
    private final boolean mShowUnlockView;
    private int mChildHeight = 0;
    /**
     * Number of trailing full-width items, 0 to 2.
     */
    int mFullWidthChildren;

    public StoresLayoutManager(final Context context, boolean showUnlockView) {
        super(context, 2);

        mShowUnlockView = showUnlockView;
        mFullWidthChildren = showUnlockView ? 1 : 0;

        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example: with 12 items and 2 full-width, positions 10 and 11 span 2 while
                // position 3 spans 1.
                return (mFullWidthChildren > 0) && (position >= (getItemCount() - mFullWidthChildren)) ? 2 : 1;
            }

            @Override
            public int getSpanIndex(int position, int spanCount) {
                // position % spanCount only holds because every item before the trailing rows
                // spans one column.
                return ((mFullWidthChildren > 0) && (position >= (getItemCount() - mFullWidthChildren))) ? 0 : (position % spanCount);
            }
        });
    }

    public void setShowFilterView(boolean showFilterView) {
        mFullWidthChildren = (mShowUnlockView ? 1 : 0) + (showFilterView ? 1 : 0);
    }

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        // Stays 0, so no extra space is added, until a laid-out first child reports a positive
        // height.
        if (mChildHeight <= 0) {
            View child1 = getChildAt(0);
            if (child1 != null) {
                mChildHeight = child1.getHeight();
            }
        }
        return mChildHeight;
    }
}
