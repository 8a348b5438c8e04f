/*
 * Image view that draws an extra drawable, from android:foreground, over its image. The drawable
 * is tied to the view as its callback, follows the view's state, hotspot and state jumps, and is
 * stretched to the view's size whenever layout or size changes, before it is drawn after the
 * normal content.
 */
package com.dranotro.android.utils.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.dranotro.android.R;

public class ForegroundImageView extends AppCompatImageView {

    /**
     * Null when the attribute is absent; every use below checks for that.
     */
    private Drawable mForeground;

    private final Rect mSelfBounds = new Rect();

    /**
     * Set on layout or size changes and cleared once draw() has applied the new bounds.
     */
    private boolean mForegroundBoundsChanged = false;

    public ForegroundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ForegroundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Makes sure draw() runs so the foreground gets painted.
        setWillNotDraw(false);

        // Parse drawable attributes & recycle
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ForegroundImageView, defStyleAttr, 0);
        mForeground = a.getDrawable(R.styleable.ForegroundImageView_android_foreground);

        // Setup drawable
        if (mForeground != null) {
            // The callback lets the drawable invalidate and animate this view; verifyDrawable()
            // must accept it too, or those requests are ignored.
            mForeground.setCallback(this);
            // Starts the drawable in the view's current state, such as pressed or enabled.
            mForeground.setState(getDrawableState());
        }
        a.recycle();
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return super.verifyDrawable(who) || who == mForeground;
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        // Skips state-change animations when the view jumps state, for example on reuse.
        if (mForeground != null) mForeground.jumpToCurrentState();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Pressed, focused and similar states are passed on so a selector foreground reacts.
        if (mForeground != null) mForeground.setState(getDrawableState());
    }

    @Override
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        // Gives a ripple foreground its touch origin.
        if (mForeground != null) mForeground.setHotspot(x, y);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // OR keeps a pending change set until draw() uses it.
        mForegroundBoundsChanged |= changed;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mForegroundBoundsChanged = true;
    }

    @Override
    public void draw(Canvas canvas) {
        // Draw normally
        super.draw(canvas);

        // Draw foreground
        if (mForeground != null) {
            if (mForegroundBoundsChanged) {
                mForegroundBoundsChanged = false;
                // Reuses one Rect so drawing allocates nothing.
                final Rect selfBounds = mSelfBounds;
                selfBounds.set(0, 0, getWidth(), getHeight());
                mForeground.setBounds(selfBounds);
            }
            // Drawn after super.draw(), so it covers the image.
            mForeground.draw(canvas);
        }
    }

}
