package com.dranotro.android.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;
import androidx.appcompat.app.AlertDialog;

import com.dranotro.android.R;

import io.dranotro.common.Exceptions;

/**
 * A simple async task dialog that will show a loading dialog while executing a background operation.
 *
 * @param <ResultType> Type of the returned result.
 */
public abstract class BackgroundDialog<ResultType> extends AsyncTask<Void, Void, ResultType> {

    protected final Context mContext;

    private Exception mException = null;
    private AlertDialog mProgressDialog;

    /**
     * Creating an instance starts the task; callers never call execute(). AsyncTask requires this
     * on the UI thread. The start is posted, so a subclass has set its own fields (Kotlin
     * constructor properties are assigned after this constructor) before loadInBackground reads them.
     */
    public BackgroundDialog(Context context) {
        mContext = context;
        // THREAD_POOL_EXECUTOR lets several tasks run in parallel instead of queueing behind the
        // default serial executor.
        new Handler(Looper.getMainLooper()).post(() -> executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR));
    }

    @CallSuper
    @Override
    protected final void onPreExecute() {
        // Not cancelable, so the dialog stays until onPostExecute dismisses it.
        mProgressDialog = new AlertDialog.Builder(mContext)
                .setView(R.layout.dialog_progress)
                .setCancelable(false)
                .show();
    }

    @CallSuper
    @Override
    protected final ResultType doInBackground(Void... params) {
        try {
            return loadInBackground();
        } catch (Exception e) {
            // A failure is recorded and null returned, and onPostExecute then calls onError
            // instead of onResult. A null result without an exception still reaches onResult.
            mException = e;
            return null;
        }
    }

    @CallSuper
    @Override
    protected final void onPostExecute(ResultType result) {
        mProgressDialog.dismiss();

        if (mException != null) {
            onError(mException);
        } else {
            onResult(result);
        }
    }

    /**
     * <i>Called from background thread.</i>
     * <p>
     * This defines the background task that will be executed. A rapid return from this method is not required so it is
     * totally ok to perform even longer taking operations within this method implementation.
     *
     * @return Result of the executed background task.
     * @throws Exception Any thrown exception is caught and passed to {@link #onError(Exception)}.
     */
    @WorkerThread
    protected abstract ResultType loadInBackground() throws Exception;

    /**
     * <i>Called from UI thread.</i>
     * <p>
     * This method is invoked when the result of the background task is ready.
     *
     * @param result Result from the background task.
     */
    @UiThread
    protected abstract void onResult(ResultType result);

    /**
     * Called when an error occurs during the background operation.
     * <p>
     * <i>Is called from UI thread.</i>
     *
     * @param error Exception that was thrown while executing the background task.
     */
    @UiThread
    protected void onError(Exception error) {
        // Default handling logs the error and shows a long toast. Override to replace both.
        L.e("Error while performing the background task!", error);
        Toast.makeText(mContext, Exceptions.getUserFriendlyMessage(error, mContext.getResources()),
                Toast.LENGTH_LONG).show();
    }

}
