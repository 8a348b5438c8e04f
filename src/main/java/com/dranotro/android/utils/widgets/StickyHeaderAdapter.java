/*
 * RecyclerView adapter base that, when headers are enabled, installs a StickyHeaderDecoration on
 * attach and removes it on detach. Subclasses supply a header id and header text per position,
 * which the decoration queries while laying out and drawing.
 */
package com.dranotro.android.utils.widgets;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

public abstract class StickyHeaderAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected final Context mContext;
    protected final LayoutInflater mInflater;
    private final RecyclerView.ItemDecoration mItemDecoration;

    public StickyHeaderAdapter(final Context context, final boolean showHeaders) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        // With showHeaders false no decoration exists, and attach and detach leave the
        // RecyclerView's decorations untouched.
        this.mItemDecoration = showHeaders ? new StickyHeaderDecoration(this) : null;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        if (this.mItemDecoration != null) {
            recyclerView.addItemDecoration(this.mItemDecoration);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (this.mItemDecoration != null) {
            recyclerView.removeItemDecoration(this.mItemDecoration);
        }

        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * Consecutive positions with the same id form one section; −1 means the position gets no
     * header.
     */
    public abstract long getHeaderId(int position);

    public abstract String getHeaderText(int position);
}
