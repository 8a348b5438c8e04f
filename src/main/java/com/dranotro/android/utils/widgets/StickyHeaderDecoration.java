/*
 * Draws section headers over a RecyclerView using the ids and texts its adapter supplies.
 * getItemOffsets reserves room above each item that starts a section. onDrawOver draws a header at
 * each visible section start and at the first visible child, and getHeaderTop keeps that top
 * header pinned until the next section pushes it up. A single TextView is reused for every header:
 * getHeader sets its text and re-measures it on each call.
 */
package com.dranotro.android.utils.widgets;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranotro.android.R;

class StickyHeaderDecoration extends RecyclerView.ItemDecoration  {
    private final StickyHeaderAdapter<?> mAdapter;
    /**
     * This view is inflated on first use and then overwritten by each getHeader call, so it must
     * be drawn before getHeader is called again.
     */
    private TextView mHeader;

    public StickyHeaderDecoration(final StickyHeaderAdapter<?> adapter) {
        this.mAdapter = adapter;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        final int position = parent.getChildAdapterPosition(view);

        // The adapter position is passed as the child index, so space is reserved only at adapter
        // position 0 and where the id changes, not above whichever child happens to be first on
        // screen.
        outRect.set(0, this.hasHeader(position, position) ? this.getHeader(parent, position).getHeight() : 0, 0, 0);
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0, count = parent.getChildCount(); i < count; i++) {
            final View view = parent.getChildAt(i);
            final int position = parent.getChildAdapterPosition(view);

            // Passing the on-screen index i lets the first visible child always get a header; this
            // is what makes the top header sticky.
            if (this.hasHeader(position, i)) {
                final View header = this.getHeader(parent, position);

                // Save and restore keep the translation local to this header, so later headers
                // start from the untranslated canvas.
                c.save();

                final float left = view.getLeft();
                final float top = this.getHeaderTop(parent, view, header, position, i);

                c.translate(left, top);

                header.setTranslationX(left);
                header.setTranslationY(top);

                header.draw(c);

                c.restore();
            }
        }
    }

    // A header is shown for the first visible child and wherever the header id changes.
    private boolean hasHeader(int position, int child) {
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }

        final long headerId = this.mAdapter.getHeaderId(position);

        return (headerId != -1) && ((child == 0) || (headerId != this.mAdapter.getHeaderId(position - 1)));
    }

    private TextView getHeader(RecyclerView parent, int position) {
        if (this.mHeader == null) {
            this.mHeader = (TextView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.sticky_header, parent, false);
        }

        this.mHeader.setText(this.mAdapter.getHeaderText(position));

        // Width is forced to the RecyclerView's width and height is left free. getChildMeasureSpec
        // then subtracts the padding and applies the header's layout params.
        final int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        final int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);

        final int childWidth = ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(),
                this.mHeader.getLayoutParams().width);
        final int childHeight = ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(),
                this.mHeader.getLayoutParams().height);

        this.mHeader.measure(childWidth, childHeight);

        // The header is laid out at the origin; its drawn position comes only from the canvas
        // translation in onDrawOver.
        this.mHeader.layout(0, 0, this.mHeader.getMeasuredWidth(), this.mHeader.getMeasuredHeight());

        return this.mHeader;
    }

    private int getHeaderTop(RecyclerView parent, View child, View header, int adapterPos, int layoutPos) {
        final int headerHeight = header.getHeight();
        // By default the header sits directly above its child: a child at y 200 with a 48 px
        // header gives top 152.
        int top = ((int) child.getY()) - headerHeight;

        // Only the first visible child's header sticks. Its top is clamped to 0 unless a later
        // child from another section is close enough to push it out.
        if (layoutPos == 0) {
            final int count = parent.getChildCount();
            final long currentId = this.mAdapter.getHeaderId(adapterPos);

            // Push the sticky header up when the next section's header gets close.
            for (int i = 1; i < count; i++) {
                int nextPos = parent.getChildAdapterPosition(parent.getChildAt(i));
                if (nextPos == RecyclerView.NO_POSITION) {
                    continue;
                }

                long nextId = this.mAdapter.getHeaderId(nextPos);

                if (nextId != currentId) {
                    final View next = parent.getChildAt(i);

                    // The next section's own header occupies the header height above that child,
                    // hence twice the height. With next at y 80 and height 48, offset is −16 and
                    // the header is drawn 16 px above the top edge.
                    final int offset = (((int) next.getY()) - (headerHeight * 2));

                    if (offset < 0) {
                        return offset;
                    } else {
                        // Only the first child with a different id matters; once it is far enough
                        // away, the header falls through to the clamp at 0.
                        break;
                    }
                }
            }

            top = Math.max(0, top);
        }

        return top;
    }
}
