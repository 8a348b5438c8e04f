/*
 * Horizontal row that inflates its bound layout into itself and fills its text and hint views from
 * the android:text and android:hint attributes, with an optional dv_drawable shown at the right of
 * the hint.
 */
package com.dranotro.android.utils.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dranotro.android.R;
import com.dranotro.android.databinding.DetailViewBinding;

public class DetailView extends LinearLayout {

    private final DetailViewBinding binding;

    public DetailView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Passing this as parent attaches the inflated views directly to this layout.
        binding = DetailViewBinding.inflate(LayoutInflater.from(context), this);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DetailView);
        binding.text.setText(a.getString(R.styleable.DetailView_android_text));
        binding.hint.setText(a.getString(R.styleable.DetailView_android_hint));

        // -1 marks the attribute as absent, since valid resource ids are positive.
        int drawableId = a.getResourceId(R.styleable.DetailView_dv_drawable, -1);
        if (drawableId > -1) {
            binding.hint.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0);
        }

        // The TypedArray is returned to the system once every attribute has been read.
        a.recycle();
        setOrientation(HORIZONTAL);
    }

    /**
     * Takes a string resource id, not a number to display.
     */
    public void setText(int text) {
        binding.text.setText(text);
    }

    public void setText(String text) {
        binding.text.setText(text);
    }

    public void setHint(String text) {
        binding.hint.setText(text);
    }
}
