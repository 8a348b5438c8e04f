/*
 * Draws a grid of circular bullets, one per point up to a maximum, with at most six per row.
 * Points already held, newly added and still missing each get their own drawable. Filled bullets
 * carry a white star and open ones a grey step number, and the last bullet can show a finish icon
 * instead. setProgress stores the counts, works out rows, columns and the grid's pixel size, then
 * asks for layout and redraw. onMeasure reports that size as the minimum, and onDraw centres the
 * grid in the space it is given. Until setProgress runs, every count is zero and nothing is drawn.
 */
package com.dranotro.android.utils.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.dranotro.android.R;

public class PointProgressBulletsView extends View {

    private final Drawable mDrawableOld;
    private final Drawable mDrawableNew;
    private final Drawable mDrawableMissing;
    private final Bitmap mBitmapStar;
    private final Paint mPaintIcon;
    private final Paint mPaintText;
    private final ColorFilter mColorFilterWhite;
    private final ColorFilter mColorFilterGrey;

    /**
     * Reused for each number drawn, so onDraw allocates no Rect.
     */
    private final Rect mTextBounds = new Rect();
    private final int mPadding;
    private final int mSize;
    private final int mRadius;

    private int mOldPoints;
    private int mNewPoints;
    private int mMaxPoints;
    private int mNumRows;
    private int mNumColumns;
    private int mWidth;
    private int mHeight;
    private Bitmap mBitmapFinish;

    public PointProgressBulletsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        int colorFont = getResources().getColor(R.color.grey_middle, null);
        int fontSize = getResources().getDimensionPixelSize(R.dimen.textsize_point_progress_bullets);
        mPadding = getResources().getDimensionPixelSize(R.dimen.point_progress_bullets_padding);
        mSize = getResources().getDimensionPixelSize(R.dimen.point_progress_bullets_size);

        mDrawableOld = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_point_large_old, null);
        mDrawableNew = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_point_large_new, null);
        mDrawableMissing = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_point_large_missing, null);
        mBitmapStar = BitmapFactory.decodeResource(getResources(), R.drawable.ic_bullet_star);
        // Integer half. With an odd size, each bullet's bounds come out one pixel narrower than
        // mSize, while spacing still steps by mSize plus padding.
        mRadius = mSize / 2;
        mPaintIcon = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintText.setColor(colorFont);
        mPaintText.setSubpixelText(true);
        mPaintText.setTextSize(fontSize);
        mColorFilterWhite = new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        mColorFilterGrey = new PorterDuffColorFilter(colorFont, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize uses the exact size when the parent imposes one, caps the grid size at an
        // AT_MOST limit, and otherwise takes the grid size.
        setMeasuredDimension(
                resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec)
        );
    }

    @Override
    protected int getSuggestedMinimumWidth() {
        return mWidth;
    }

    @Override
    protected int getSuggestedMinimumHeight() {
        return mHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer offsets centre the grid. If the view is smaller than the grid, the offset goes
        // negative and the overflow is split between the two sides.
        canvas.translate((getWidth() - mWidth) / 2, (getHeight() - mHeight) / 2);
        for (int rowIndex = 0; rowIndex < mNumRows; ++rowIndex) {
            int y = mRadius + rowIndex * (mSize + mPadding);
            for (int colIndex = 0; colIndex < mNumColumns; ++colIndex) {
                // 1-based position in reading order. For example, row 1, column 2 in a 5-column
                // grid is step 8.
                int step = rowIndex * mNumColumns + colIndex + 1;
                // The last row may be only partly filled. Since every later step is larger,
                // returning ends the whole drawing pass.
                if (step > mMaxPoints) {
                    return;
                }
                int x = mRadius + colIndex * (mSize + mPadding);
                Drawable drawable;
                if (step <= mOldPoints) {
                    drawable = mDrawableOld;
                } else {
                    // With 3 old and 2 new points, steps 1 to 3 use the old drawable, 4 and 5 the
                    // new one, and 6 onward the missing one.
                    drawable = step <= mOldPoints + mNewPoints ? mDrawableNew : mDrawableMissing;
                }
                drawable.setBounds(x - mRadius, y - mRadius, x + mRadius, y + mRadius);
                drawable.draw(canvas);
                if (step <= mOldPoints + mNewPoints) {
                    mPaintIcon.setColorFilter(mColorFilterWhite);
                    // checked
                    if (step == mMaxPoints && mBitmapFinish != null) {
                        canvas.drawBitmap(mBitmapFinish, x - mBitmapFinish.getWidth() / 2f, y - mBitmapFinish.getHeight() / 2f, mPaintIcon);
                    } else {
                        canvas.drawBitmap(mBitmapStar, x - mBitmapStar.getWidth() / 2f, y - mBitmapStar.getHeight() / 2f, mPaintIcon);
                    }
                } else {
                    mPaintIcon.setColorFilter(mColorFilterGrey);
                    // not checked
                    if (step == mMaxPoints && mBitmapFinish != null) {
                        canvas.drawBitmap(mBitmapFinish, x - mBitmapFinish.getWidth() / 2f, y - mBitmapFinish.getHeight() / 2f, mPaintIcon);
                    } else {
                        String stepText = String.valueOf(step);
                        mPaintText.getTextBounds(stepText, 0, stepText.length(), mTextBounds);
                        // Centred horizontally by measured width. The baseline sits half the
                        // glyph-bounds height below the centre, which roughly centres the digits
                        // vertically.
                        canvas.drawText(stepText, x - mPaintText.measureText(stepText) / 2, y + mTextBounds.height() / 2f, mPaintText);
                    }
                }
            }
        }
    }

    public void setProgress(int oldPoints, int newPoints, int maxPoints, Integer resId) {
        mOldPoints = oldPoints;
        mNewPoints = newPoints;
        mMaxPoints = maxPoints;
        // Rows are max divided by 6, rounded up. Columns are max divided by rows, rounded up,
        // which spreads bullets evenly. Max 8 gives 2 rows of 4 rather than 6 and 2, and max 13
        // gives 3 rows of 5 with two slots left empty.
        mNumRows = (maxPoints - 1) / 6 + 1;
        mNumColumns = (maxPoints - 1) / mNumRows + 1;
        // There is no padding after the last column or row: width is columns times size plus
        // columns minus one paddings.
        mWidth = mNumColumns * (mSize + mPadding) - mPadding;
        mHeight = mNumRows * (mSize + mPadding) - mPadding;
        // The bitmap is decoded again on each call. A null resId leaves the last bullet with a
        // star or number like the others.
        mBitmapFinish = resId != null ? BitmapFactory.decodeResource(getResources(), resId) : null;
        // requestLayout is needed because the grid size may have changed, and invalidate redraws
        // it with the new counts.
        requestLayout();
        invalidate();
    }
}
