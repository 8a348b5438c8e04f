/*
 * ViewGroup that lays out its children as equal squares in rows. onMeasure() picks the column
 * count from an 80 dp minimum cell and 12 dp spacing, sizes the cells to fill the width and
 * measures each child exactly. onLayout() then places the children left to right, row by row,
 * using the column count and cell size saved by the last measure.
 */
package com.dranotro.android.utils.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import io.dranotro.common.Contexts;

public class ImageGridView extends ViewGroup {
    private final int mSpacing;
    private final int mMinWidth;
    private int mColumnCount;
    private int mSize;

    public ImageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mSpacing = Contexts.dipToPx(context, 12);
        mMinWidth = Contexts.dipToPx(context, 80);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Supplies the measured width the column maths starts from.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Calculate width available for child views
        final int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();

        // Calculate column count (at least one, so narrow widths don't divide by zero)
        mColumnCount = Math.max(1, (width + mSpacing) / (mMinWidth + mSpacing));

        // Calculate item width
        mSize = (width - (mColumnCount - 1) * mSpacing) / mColumnCount;

        // Measure children
        final int ms = MeasureSpec.makeMeasureSpec(mSize, MeasureSpec.EXACTLY);
        // Every child is forced to an exact square of mSize.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(ms, ms);
        }

        // Calculate rows
        final int rowCount = (int) Math.ceil(getChildCount() / (double) mColumnCount);

        // Calculate height for children
        int height = rowCount * mSize;
        // Spacing lies only between rows, so none is added for zero or one row.
        height += Math.max(0, rowCount - 1) * mSpacing;

        // Set measured dimensions
        setMeasuredDimension(width + getPaddingLeft() + getPaddingRight(),
                height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            // Child 5 with 4 columns goes to column 1, row 1.
            final int col = i % mColumnCount;
            final int row = i / mColumnCount;

            int left = col * (mSize + mSpacing) + getPaddingLeft();
            int top = row * (mSize + mSpacing) + getPaddingTop();

            // Each child gets the square it was measured to, relative to this view's padding.
            getChildAt(i).layout(left, top, left + mSize, top + mSize);
        }
    }
}
