/*
 * Starts loading a further page when a RecyclerView is scrolled downward close to its end. Each
 * downward scroll checks the linear layout manager's positions. When a load may start, the code
 * clears a flag so only one load runs at a time, then runs the listener's three callbacks through
 * an AsyncTask: onPreLoad and onPostLoad on the main thread, and load on a pool thread. The
 * boolean that onPostLoad returns decides whether later scrolls may page again, so returning false
 * stops paging for this listener.
 */
package com.dranotro.android.news;

import android.os.AsyncTask;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranotro.android.utils.backend.BackendException;

public final class PagingScrollListener<T> extends RecyclerView.OnScrollListener {
    /**
     * load runs off the main thread; a BackendException thrown there reaches onPostLoad as null
     * data.
     */
    public interface OnLoadListener<T> {
        void onPreLoad();
        T load() throws BackendException;
        boolean onPostLoad(T data);
    }

    final OnLoadListener<T> mListener;
    /**
     * True while a new load may start; cleared before each load and set again only from
     * onPostLoad's result.
     */
    boolean mPagingAllowed = true;

    private final LinearLayoutManager mLayoutManager;

    public PagingScrollListener(LinearLayoutManager layoutManager, OnLoadListener<T> listener) {
        mLayoutManager = layoutManager;
        mListener = listener;
    }

    @Override
    public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
        // Paging down and end of list?
        if (dy > 0 && mPagingAllowed) {
            // Loads when the view is within three items of the end, e.g. first visible 10, 8
            // children, 21 items: 10 + 8 + 3 = 21 >= 21, so a load starts.
            if ((mLayoutManager.findFirstVisibleItemPosition() + mLayoutManager.getChildCount() + 3) >= mLayoutManager.getItemCount()) {
                // Cleared before the task starts so scroll events during the load cannot start a
                // second task.
                mPagingAllowed = false;
                new AsyncTask<Void, Void, T>() {
                    @Override
                    protected void onPreExecute() {
                        mListener.onPreLoad();
                    }

                    @Override
                    protected T doInBackground(Void... params) {
                        try {
                            return mListener.load();
                        } catch (BackendException ex) {
                            return null;
                        }
                    }

                    @Override
                    protected void onPostExecute(T data) {
                        mPagingAllowed = mListener.onPostLoad(data);
                    }

                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }
}
