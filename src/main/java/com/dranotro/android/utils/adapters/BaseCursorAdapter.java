/*
 * Base CursorAdapter that inflates one row layout for each new view and attaches a subclass-built
 * holder as the view's tag. Each bind call is then routed to a typed bindView that receives that
 * holder, so subclasses never look up their row views again.
 */
package com.dranotro.android.utils.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cursoradapter.widget.CursorAdapter;

public abstract class BaseCursorAdapter<VH> extends CursorAdapter {

	private final int mResourceId;
	protected final LayoutInflater mInflater;

	protected BaseCursorAdapter(Context ctx, int rowsLayoutResource, Cursor c) {
		super(ctx, c, 0);
        mInflater = LayoutInflater.from(ctx);
		mResourceId = rowsLayoutResource;
	}

	@Override
	public Cursor getItem(final int position) {
		return (Cursor) super.getItem(position);
	}

	protected abstract VH createViewHolder(final View view);

	@Override
	public View newView(final Context context, final Cursor cursor, final ViewGroup parent) {
		final View v = mInflater.inflate(mResourceId, parent, false);
		v.setTag(createViewHolder(v));
		return v;
	}

	protected abstract void bindView(VH vh, Context context, Cursor cursor);

	@Override
	public final void bindView(final View v, final Context context, final Cursor cursor) {
		// The cast assumes the view came from newView; a view without that tag would hand null or
		// a wrong object to the subclass.
		bindView((VH) v.getTag(), context, cursor);
	}
}
