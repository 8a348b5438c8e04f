package com.dranotro.android.utils.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * LinearLayout that reports and changes its checked state through its first direct child that
 * implements Checkable.
 */
public class CheckedLinearLayout extends LinearLayout implements Checkable {
    private Checkable mCheckableDelegate;

    public CheckedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);

        if (mCheckableDelegate == null && child instanceof Checkable) {
            mCheckableDelegate = (Checkable) child;
        }
    }

    @Override
    public boolean isChecked() {
        // Without a Checkable child the layout reads as unchecked and the setters below do
        // nothing.
        return mCheckableDelegate != null && mCheckableDelegate.isChecked();
    }

    @Override
    public void setChecked(boolean checked) {
        if (mCheckableDelegate != null) {
            mCheckableDelegate.setChecked(checked);
        }
    }

    @Override
    public void toggle() {
        if (mCheckableDelegate != null) {
            mCheckableDelegate.toggle();
        }
    }
}
