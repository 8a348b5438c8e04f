/*
 * Runs a LoadingInterface's background load off the main thread and then switches the screen from
 * its progress view to content or error views. start() runs an AsyncTask that returns the cached
 * result or calls loadInBackground(), keeping any thrown exception for the main-thread step.
 * onPostExecute() caches the result, hides R.id.progress, then either hands the result to
 * fillContentView(), or shows a toast and finishes on ApiException, or shows a retry frame. The
 * retry button calls start() again, so failed loads can repeat.
 */
package com.dranotro.android.utils.loading;

import android.os.AsyncTask;
import android.view.View;
import android.view.ViewStub;
import android.widget.Toast;

import com.dranotro.android.R;
import com.dranotro.android.utils.L;
import com.dranotro.android.utils.backend.ApiException;

import io.dranotro.loading.LoadingInterface;

public class LoadingHelper<ResultType> {
    /**
     * Result of the last finished task; once non-null, later start() calls return it without
     * loading again, while a failed load leaves it null so retry reloads.
     */
    ResultType mResult;
    final LoadingInterface<ResultType> mLoading;

    public LoadingHelper(LoadingInterface<ResultType> loading) {
        mLoading = loading;
    }

    public void start() {
        // A new task per start() gives each run its own e; THREAD_POOL_EXECUTOR lets it run
        // alongside other AsyncTasks instead of queuing on the serial default.
        new AsyncTask<Void, Void, ResultType>() {
            private Exception e;

            @Override
            protected ResultType doInBackground(Void... params) {
                if (mResult != null) {
                    return mResult;
                }

                try {
                    return mLoading.loadInBackground();
                } catch (Exception e) {
                    L.e("Exception caught!", e);
                    // Kept so onPostExecute, on the main thread, can choose the error path; null
                    // is returned as the result.
                    this.e = e;
                    return null;
                }
            }

            @Override
            protected void onPostExecute(ResultType result) {
                mResult = result;
                final View progressBar = mLoading.findViewById(R.id.progress);
                // isShown() is false unless the view and every ancestor are visible and attached,
                // so a left or hidden screen gets no UI changes, though the result is still
                // cached.
                if (!progressBar.isShown()) {
                    return;
                }

                // Hide progress bar
                progressBar.setVisibility(View.GONE);

                // Check, if exception happened
                if (e == null) {
                    // vetoContentInflate() lets the interface skip the content view;
                    // fillContentView() is still called when R.id.content is missing, with null.
                    if (!mLoading.vetoContentInflate(result)) {
                        // Show content view
                        View content = mLoading.findViewById(R.id.content);
                        if (content != null) {
                            content.setVisibility(View.VISIBLE);
                        }
                        mLoading.fillContentView(content, result);
                    }
                } else {
                    // API errors close the screen with the message rather than offering a retry.
                    if (e instanceof ApiException) {
                        Toast.makeText(mLoading.getCtx(), e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                        mLoading.finish();
                        return;
                    }

                    // A ViewStub inflates only once, so after the first failure the frame must be
                    // found by R.id.error.
                    final View errorFrame = mLoading.findViewById(R.id.error);
                    if (errorFrame != null) {
                        // Just show it
                        errorFrame.setVisibility(View.VISIBLE);
                    } else {
                        // Inflate error layout and add retry listener
                        final ViewStub errorStub = (ViewStub) mLoading.findViewById(R.id.error_stub);
                        final View errorInflated = errorStub.inflate();
                        final View errorReload = errorInflated.findViewById(R.id.loading_error_reload);
                        // Retry looks up the views again by id and restores the progress bar
                        // first, because onPostExecute returns early while it is not shown.
                        errorReload.setOnClickListener(v -> {
                            // Show progress and hide error view
                            mLoading.findViewById(R.id.progress).setVisibility(View.VISIBLE);
                            mLoading.findViewById(R.id.error).setVisibility(View.GONE);
                            // Restart loading
                            start();
                        });
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
