/*
 * Lays out text tags and image icons left to right, wrapping onto new rows, with an optional limit
 * on the number of rows. onMeasure decides which children fit and squeezes a TextView into
 * leftover space. It also hides the overflow and records each row's height in mLineHeights.
 * onLayout then reads those heights by row index to place children and centre them vertically, so
 * it depends on a prior measure pass. When showEllipsizeTag is set, an extra "+N" tag is kept as
 * the last child: addTag, addIcon and setProduct insert before it, and tapping it toasts the texts
 * of the hidden tags.
 */
package com.dranotro.android.utils.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dranotro.android.R;
import com.squareup.picasso.Picasso;

import io.dranotro.common.Contexts;
import io.dranotro.model.menu.Category;
import io.dranotro.model.menu.MenuResponse;
import io.dranotro.model.menu.Product;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

public final class TagLayout extends ViewGroup implements View.OnClickListener {
    /**
     * Row limit from android:maxLines; zero or negative, the default, means no limit.
     */
    private final int mMaxLines;
    /**
     * Layout inflated by addIcon; its root must be an ImageView because of the cast there.
     */
    private final int mLayout;
    /**
     * When false, icons get no tap toast and pressed state is not passed on to children.
     */
    private final boolean mClickable;
    private final boolean mShowEllipsizeTag;
    private final int mSpacing;
    /**
     * Height of each row, filled by onMeasure in row order and read by index in onLayout.
     */
    private final List<Integer> mLineHeights;
    private final LayoutInflater mInflater;
    /**
     * Comma-separated texts of the tags hidden behind the ellipsis tag, rebuilt by onMeasure and
     * shown by onClick.
     */
    private final StringBuilder mToastMessage;
    /**
     * Non-null only when showEllipsizeTag is set; it must stay the last child because onMeasure
     * leaves out the last child when it flows the tags.
     */
    private TextView mEllipsizeTag;

    public TagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagLayout);
        mMaxLines = a.getInt(R.styleable.TagLayout_android_maxLines, 0);
        mLayout = a.getResourceId(R.styleable.TagLayout_android_layout, R.layout.menu_product_custom_tag);
        mClickable = a.getBoolean(R.styleable.TagLayout_android_clickable, true);
        mShowEllipsizeTag = a.getBoolean(R.styleable.TagLayout_showEllipsizeTag, false);
        a.recycle();

        mSpacing = Contexts.dipToPx(context, 4F);
        mToastMessage = new StringBuilder();
        mInflater = LayoutInflater.from(getContext());
        // Capacity hint only; the list grows as rows are added.
        mLineHeights = new ArrayList<>(mMaxLines <= 0 ? 5 : mMaxLines);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Added here, before any tags, so that views added later through addTag or addIcon land in
        // front of it.
        if (mShowEllipsizeTag) {
            mEllipsizeTag = (TextView) mInflater.inflate(R.layout.tag, this, false);
            mEllipsizeTag.setOnClickListener(this);
            mEllipsizeTag.setVisibility(GONE);
            addView(mEllipsizeTag);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Every child, the ellipsis tag included, is first measured against the parent spec; some
        // are remeasured below.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int count = getChildCount();
        int lastVisibleChild = count;
        int availableWidth;
        int childWidth;
        View child;

        int maxLines = mMaxLines;

        int lineWidth = 0;
        int lineHeight = 0;
        int widthSpec;
        int heightSpec;
        int height = 0;
        int lineNumber = 0;

        // Hidden at the start of each pass so it only shows if this pass overflows the last row.
        if (mEllipsizeTag != null) {
            mEllipsizeTag.setVisibility(GONE);
        }
        mLineHeights.clear();

        if (mEllipsizeTag != null) {
            count--;   // Skip the mEllipsizeTag
        }

        for (int j = 0; j < count; j++) {
            child = getChildAt(j);
            // An earlier pass may have hidden this child, so it is shown again before being placed.
            child.setVisibility(VISIBLE);

            childWidth = child.getMeasuredWidth();
            // lineWidth includes a trailing mSpacing after each placed child, so availableWidth is
            // what remains after that spacing.
            availableWidth = maxWidth - lineWidth;

            if (childWidth <= availableWidth) {
                lineWidth += childWidth + mSpacing;
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight());

            } else {
                // A TextView that doesn't fit is squeezed into the rest of the row when the rest
                // is at least a quarter of the row's used width. For example, with maxWidth 400
                // and lineWidth 300, 100 remain and 300/4 = 75 ≤ 100, so the child is remeasured
                // to exactly 100. A TextView wider than an empty row is squeezed to the full width
                // the same way.
                if (lineWidth / 4 <= availableWidth && child instanceof TextView) {
                    widthSpec = MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.EXACTLY);
                    heightSpec = heightMeasureSpec;
                    measureChild(child, widthSpec, heightSpec);

                    // Adding the unsqueezed width pushes lineWidth past maxWidth, so
                    // availableWidth turns negative and the next child starts a new row.
                    lineWidth += childWidth + mSpacing;
                    lineHeight = Math.max(lineHeight, child.getMeasuredHeight());

                    continue;
                }

                // Starts a new row unless a limit is set and this is already the last allowed row.
                if (maxLines <= 0 || lineNumber != maxLines - 1) {
                    lineNumber++;
                    mLineHeights.add(lineHeight);
                    // Each finished row adds its height plus spacing; the height of the row still
                    // in progress is added after the loop.
                    height += lineHeight + mSpacing;
                    lineHeight = child.getMeasuredHeight();
                    lineWidth = childWidth + mSpacing;

                } else {
                    // Without an ellipsis tag, lastVisibleChild stays at count, so overflowing
                    // children stay visible and onLayout stops placing them once the last row is
                    // full.
                    if (mEllipsizeTag != null) {
                        //  Get included left tags for the ellipsis string
                        mToastMessage.setLength(0);
                        // Collects the overflow texts for the click toast; only TextView children
                        // contribute text.
                        for (int i = j; i < count; i++) {
                            View hidden = getChildAt(i);
                            if (!(hidden instanceof TextView)) {
                                continue;
                            }
                            if (mToastMessage.length() > 0) {
                                mToastMessage.append(", ");
                            }
                            mToastMessage.append(((TextView) hidden).getText());
                        }

                        mEllipsizeTag.setVisibility(VISIBLE);
                        // count - j is the number of hidden children; for example, with 10 tags
                        // and the 8th (j = 7) overflowing, the plus_s string is given "3".
                        mEllipsizeTag.setText(getResources().getString(R.string.plus_s, String.valueOf(count - j)));
                        measureChild(mEllipsizeTag, widthMeasureSpec, heightMeasureSpec);

                        // If the "+N" tag itself doesn't fit, the last placed child is hidden as
                        // well, its text goes to the front of the message, and N grows by one.
                        if (mEllipsizeTag.getMeasuredWidth() > availableWidth) {
                            j--;
                            View hidden = getChildAt(j);
                            if (hidden instanceof TextView) {
                                if (mToastMessage.length() > 0) {
                                    mToastMessage.insert(0, ", ");
                                }
                                mToastMessage.insert(0, ((TextView) hidden).getText());
                            }
                            mEllipsizeTag.setText(getResources().getString(R.string.plus_s, String.valueOf(count - j)));
                            measureChild(mEllipsizeTag, widthMeasureSpec, heightMeasureSpec);
                        }

                        // Children from j onward are set to GONE after the loop.
                        lastVisibleChild = j;
                        lineHeight = Math.max(lineHeight, mEllipsizeTag.getMeasuredHeight());
                        mLineHeights.add(lineHeight);
                    }

                    break;
                }
            }
        }

        // Stores the height of the row in progress when the loop ends, so mLineHeights holds at
        // least one entry for onLayout's get(0).
        mLineHeights.add(lineHeight);
        for (int i = lastVisibleChild; i < count; i++) {    // Hide the remaining children
            child = getChildAt(i);
            child.setVisibility(GONE);
        }

        height += lineHeight + getPaddingTop() + getPaddingBottom();
        // Width always takes the full spec size whatever its mode. Height is the sum of rows,
        // spacing and padding unless the parent fixes it exactly; for example, rows of 30 and 40
        // with 8 px spacing and no padding give 78.
        int width = MeasureSpec.getSize(widthMeasureSpec);

        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        // Right limit for a child's right edge; it matches onMeasure's width less both paddings.
        int maxWidth = width - getPaddingRight();
        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop();
        // Requires that onMeasure has filled mLineHeights first.
        int lineHeight = mLineHeights.get(0);
        int lineNumber = 0;
        int count = getChildCount();
        int maxLines = mMaxLines;
        int childBottom;
        int childRight;
        View child;
        int measuredWidth;
        int measuredHeight;

        for (int i = 0; i < count; i++) {
            child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                measuredWidth = child.getMeasuredWidth();
                measuredHeight = child.getMeasuredHeight();

                int nextWidth = childLeft + measuredWidth;
                // Wraps using the same measured widths and spacing as onMeasure, so rows split at
                // the same children.
                if (nextWidth > maxWidth) {
                    // With a row limit, a child that would start a row past the limit ends the
                    // placement.
                    if (maxLines > 0 && lineNumber == maxLines - 1) {
                        break;
                    }

                    lineNumber++;
                    childLeft = getPaddingLeft();
                    childTop += lineHeight + mSpacing;
                    // Row heights come from onMeasure under the same row index.
                    lineHeight = mLineHeights.get(lineNumber);
                }

                // Centres the child vertically in its row; for example, a row height of 40 and a
                // child of 30 give a top offset of 5.
                int topMargin = (int) ((lineHeight - measuredHeight) / 2F);
                childRight = childLeft + measuredWidth;
                childBottom = childTop + topMargin + measuredHeight;
                child.layout(childLeft, childTop + topMargin, childRight, childBottom);
                childLeft += measuredWidth + mSpacing;
            }
        }
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        // Pressed state reaches the children only when the layout is clickable.
        if (mClickable) {
            super.dispatchSetPressed(pressed);
        }
    }

    public void addIcon(String url, final String message) {
        ImageView view = (ImageView) mInflater.inflate(mLayout, this, false);
        // The tap toast is attached only when the layout is clickable and there is a message to
        // show.
        if (mClickable && !TextUtils.isEmpty(message)) {
            view.setOnClickListener(v -> Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show());
        }
        // Picasso shows ic_no_image until the image at url has loaded.
        Picasso.get().load(url).placeholder(R.drawable.ic_no_image).into(view);
        if (mEllipsizeTag != null) {
            // Index getChildCount() - 1 puts the new view just before the ellipsis tag, so the
            // ellipsis tag stays last.
            addView(view, getChildCount() - 1);
        } else {
            addView(view);
        }
    }

    public void addTag(String label) {
        TextView view = (TextView) mInflater.inflate(R.layout.tag, this, false);
        view.setText(label);

        if (mEllipsizeTag != null) {
            addView(view, getChildCount() - 1);
        } else {
            addView(view);
        }
    }

    public void setProduct(MenuResponse menu, Category productCategory, Product product, boolean displayAllergens, boolean displayAdditives) {
        // removeAllViews also drops the ellipsis tag, so it is added back first to keep it last.
        removeAllViews();
        if (mEllipsizeTag != null) {
            addView(mEllipsizeTag);
        }

        // Each pair holds an icon url first and a text second.
        List<Pair<String, String>> tags = product.getAllTags(getContext(), menu, productCategory, displayAllergens, displayAdditives);

        for (Pair<String, String> tag : tags) {
            String icon = tag.getFirst();
            String text = tag.getSecond();
            // An icon takes precedence, and its text becomes the icon's tap message; a pair with
            // neither is skipped.
            if (!TextUtils.isEmpty(icon)) {
                addIcon(icon, text);
            } else if (!TextUtils.isEmpty(text)) {
                addTag(text);
            }
        }

        // Hidden when no tag or icon was added; the ellipsis tag alone doesn't count.
        setVisibility(getChildCount() > (mEllipsizeTag != null ? 1 : 0) ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        // Only the ellipsis tag uses this listener, and the message is empty until a measure pass
        // has hidden some tags.
        if (!TextUtils.isEmpty(mToastMessage)) {
            Toast.makeText(getContext(), mToastMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
