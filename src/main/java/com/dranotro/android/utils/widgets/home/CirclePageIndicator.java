/*
 * Draws one dot per ViewPager page in a horizontal row, with a filled dot that slides between
 * positions as the pager scrolls. setViewPager registers this view as the pager's page change
 * listener. onPageScrolled and onPageSelected store the current page and scroll offset and then
 * invalidate, and onDraw paints from those fields. Nothing is drawn until a pager with a non-empty
 * adapter is bound. Dot centres are spaced three radii apart.
 */
package com.dranotro.android.utils.widgets.home;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dranotro.android.R;

@ViewPager.DecorView
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    /**
     * Dot radius from cpi_radius, falling back to the circle_indicator_radius dimension.
     */
    private final float mRadius;
    private final Paint mPaintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Last scroll state reported by the pager, consulted by onPageSelected.
     */
    private int mScrollState;
    private ViewPager mViewPager;
    private int mCurrentPage;
    /**
     * How far the pager has scrolled from mCurrentPage toward the next page, as a fraction.
     */
    private float mPageOffset;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CirclePageIndicator);

        mRadius = a.getDimension(R.styleable.CirclePageIndicator_cpi_radius,
                getResources().getDimension(R.dimen.circle_indicator_radius));

        mPaintPage.setStyle(Style.FILL);
        mPaintPage.setColor(a.getColor(R.styleable.CirclePageIndicator_cpi_pageColor,
                context.getColor(R.color.circle_indicator_page_color)));

        mPaintFill.setStyle(Style.FILL);
        mPaintFill.setColor(a.getColor(R.styleable.CirclePageIndicator_cpi_fillColor,
                context.getColor(R.color.circle_indicator_fill_color)));

        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return;
        }

        final int totalPages = mViewPager.getAdapter().getCount();
        if (totalPages == 0) {
            return;
        }

        int mPageCount = totalPages;

        // The adapter can shrink below the stored page, so the page is clamped to the last one,
        // and the invalidate in setCurrentItem brings a fresh draw.
        if (mCurrentPage >= mPageCount) {
            setCurrentItem(mPageCount - 1);
            return;
        }

        int width = getWidth();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();

        int paddingTop = getPaddingTop();
        float ypos = paddingTop + mRadius;
        float spaceBetweenItems = 3 * mRadius;
        // Centre of the first dot; for example, width 200, no padding, radius 4 and 3 pages give
        // spacing 12 and xPos = 4 + 100 - 18 = 86, so the dots sit at 86, 98 and 110.
        float xPos = paddingLeft + mRadius + (width - paddingLeft - paddingRight) / 2F - (mPageCount * spaceBetweenItems / 2F);

        for (int i = 0; i < mPageCount; i++) {
            float dX = i * spaceBetweenItems + xPos;
            // Unfilled dots are skipped when the page paint is fully transparent.
            if (mPaintPage.getAlpha() > 0) {
                canvas.drawCircle(dX, ypos, mRadius, mPaintPage);
            }
        }

        // The filled dot follows the scroll offset; in the example above, page 1 with offset 0.5
        // puts it at 86 + 12 + 6 = 104, halfway between the second and third dots.
        float cx = xPos + mCurrentPage * spaceBetweenItems + mPageOffset * spaceBetweenItems;
        canvas.drawCircle(cx, ypos, mRadius, mPaintFill);
    }

    public void setViewPager(ViewPager view) {
        // Rebinding the same pager does nothing, so the listener is never added twice.
        if (mViewPager == view) {
            return;
        }
        // The listener is moved from the old pager to the new one.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }

        mViewPager = view;
        // view must not be null, since it is dereferenced here.
        mViewPager.addOnPageChangeListener(this);
        invalidate();
    }

    public void setCurrentItem(int item) {
        if (mViewPager == null) {
            // Valid only after setViewPager has bound a pager.
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        mViewPager.setCurrentItem(item);
        mCurrentPage = item;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentPage = position;
        mPageOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // Applied only when idle, because during a scroll onPageScrolled already keeps the page
        // and offset current.
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            mCurrentPage = position;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureLong(widthMeasureSpec), measureShort(heightMeasureSpec));
    }

    /**
     * Determines the width of this view
     *
     * @param measureSpec A measureSpec packed into an int
     * @return The width of the view, honoring constraints from measureSpec
     */
    private int measureLong(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if ((specMode == MeasureSpec.EXACTLY) || (mViewPager == null) || (mViewPager.getAdapter() == null)) {
            //We were told how big to be
            result = specSize;
        } else {
            //Calculate the width according the views count
            final int count = mViewPager.getAdapter().getCount();

            // Each dot is 2r wide with r between dots, plus one pixel; for example, 3 pages at
            // radius 4 give 24 + 8 + 1 = 33 plus padding. Without a pager or adapter, the spec
            // size is used instead.
            result = (int) (getPaddingLeft() + getPaddingRight()
                    + (count * 2 * mRadius) + (count - 1) * mRadius + 1);

            //Respect AT_MOST value if that was what is called for by measureSpec
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    /**
     * Determines the height of this view
     *
     * @param measureSpec A measureSpec packed into an int
     * @return The height of the view, honoring constraints from measureSpec
     */
    private int measureShort(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            //We were told how big to be
            result = specSize;
        } else {    //Measure the height

            // One dot's diameter plus vertical padding and one pixel; for example, radius 4 with
            // no padding gives 9.
            result = (int) (2 * mRadius + getPaddingTop() + getPaddingBottom() + 1);
            //Respect AT_MOST value if that was what is called for by measureSpec
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }
}
