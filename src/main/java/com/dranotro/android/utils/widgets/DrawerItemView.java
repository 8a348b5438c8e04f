/*
 * Drawer row that inflates an icon, text and badge into a horizontal, vertically centred layout,
 * paints a highlight colour behind itself while selected, and shows a count badge only for
 * positive counts.
 */
package com.dranotro.android.utils.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dranotro.android.R;
import com.dranotro.android.databinding.DrawerItemViewBinding;

public class DrawerItemView extends LinearLayout {
    private final DrawerItemViewBinding binding;

    private final int mColorSelected;

    public DrawerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        binding = DrawerItemViewBinding.inflate(LayoutInflater.from(context), this);
        // Read once here so draw() does no resource lookups.
        mColorSelected = getResources().getColor(R.color.bg_drawer_item_selected, null);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DrawerItemView);
        // Without android:icon the icon is removed from layout with GONE, so the text takes its
        // place.
        final int icon = a.getResourceId(R.styleable.DrawerItemView_android_icon, -1);
        if (icon != -1) {
            binding.icon.setImageResource(icon);
        } else {
            binding.icon.setVisibility(View.GONE);
        }
        binding.text.setText(a.getString(R.styleable.DrawerItemView_android_text));

        a.recycle();
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Rows start unselected; callers toggle this to get the highlight.
        setSelected(false);
    }

    @Override
    public void draw(Canvas canvas) {
        // The colour fills the whole canvas before super.draw(), so background and children paint
        // on top of it.
        if (isSelected()) {
            canvas.drawColor(mColorSelected);
        }
        super.draw(canvas);
    }

    public void setBadge(int count) {
        // A count of 3 shows "3"; zero or negative hides the badge and frees its space.
        if (count > 0) {
            binding.badge.setVisibility(VISIBLE);
            binding.badge.setText(String.valueOf(count));
        } else {
            binding.badge.setVisibility(GONE);
        }
    }
}
