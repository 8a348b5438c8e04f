/*
 * Adds spacing around the items of a two-column RecyclerView grid: 24dp around the outside of the
 * grid and 12dp between items, both converted to pixels once in the constructor.
 */
package com.dranotro.android.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.dranotro.common.Contexts;

/** Custom item decoration for 2-column RecyclerViews. */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int mMargin;
    private final int mDivider;

    public GridDividerItemDecoration(final Context context) {
        mMargin = Contexts.dipToPx(context, 24);
        mDivider = Contexts.dipToPx(context, 12);
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public void getItemOffsets(@NonNull final Rect outRect,
                               @NonNull final View view,
                               @NonNull final RecyclerView parent,
                               @NonNull final RecyclerView.State state) {
        // Clears all four sides first, because only some of them are set below and the rest must
        // be zero.
        outRect.setEmpty();

        final int position = parent.getChildAdapterPosition(view);
        final int row = position / 2;
        final int col = position % 2;

        if (row == 0) {
            outRect.top = mMargin;
        } else {
            outRect.top = mDivider;
        }

        // The last row index comes from the item count: with 5 items it is (5-1)/2 = 2, so only
        // position 4 gets the bottom margin; with 6 items positions 4 and 5 both get it.
        if (row == (parent.getAdapter().getItemCount() - 1) / 2) {
            outRect.bottom = mMargin;
        }

        // Each column gets half the divider on its inner side, so the two halves add up to one
        // full divider between the columns.
        if (col == 0) {
            outRect.left = mMargin;
            outRect.right = mDivider / 2;
        } else {
            outRect.left = mDivider / 2;
            outRect.right = mMargin;
        }
    }

}
