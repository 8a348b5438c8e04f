/*
 * Sends a no-basket redemption to the backend behind a background dialog and reports the outcome.
 * On success it starts the "Volatiles" worker job and then notifies the listener. An ApiException
 * shows its message as a toast and calls the listener's onError. Any other failure shows a retry
 * dialog that repeats the whole call with the same arguments and does not notify the listener. The
 * listener may be null.
 */
package com.dranotro.android.offers;

import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.dranotro.android.R;
import com.dranotro.android.utils.BackgroundDialog;
import com.dranotro.android.utils.L;
import com.dranotro.android.utils.backend.ApiException;

import io.dranotro.api.Calls;
import io.dranotro.common.Contexts;
import io.dranotro.common.Exceptions;
import io.dranotro.worker.Worker;

public final class NoBasketUtils {

    public static void postRedemption(Context context, String offerTitle, long bonusLevelId, long couponId, String serialNumber, OnRedemptionListener listener) {
        new BackgroundDialog<Void>(context) {
            @Override protected Void loadInBackground() throws Exception {
                // Runs in the background; the unwrapped response is used only as a success signal.
                return Calls.unwrap(Contexts.getBackend(mContext).getApi().postNoBasketRedemption(bonusLevelId,couponId,serialNumber));
            }

            @Override protected void onResult(Void result) {
                // Started before the listener is told, regardless of whether a listener exists.
                Worker.async(mContext, "Volatiles");

                if (listener != null) {
                    listener.onRedemption(mContext);
                }
            }

            @Override protected void onError(Exception ex) {
                L.e("Error occurred", ex);
                // Only API errors reach the listener's onError; other failures are left to the
                // retry dialog.
                if (ex instanceof ApiException) {
                    Toast.makeText(mContext, ex.getLocalizedMessage(), Toast.LENGTH_LONG).show();

                    if (listener != null) {
                        listener.onError(mContext);
                    }
                } else {
                    // Retry calls postRedemption again, opening a new background dialog with the
                    // same arguments; Cancel just closes.
                    new AlertDialog.Builder(mContext)
                            .setTitle(offerTitle)
                            .setMessage(Exceptions.getUserFriendlyMessage(ex, mContext.getResources()))
                            .setPositiveButton(R.string.error_retry, (dialog1, which) -> postRedemption(mContext, offerTitle, bonusLevelId, couponId, serialNumber, listener))
                            .setNegativeButton(R.string.cancel, null).show();
                }
            }
        };
    }

    /**
     * Callbacks run from the background dialog's result handlers and receive its context.
     */
    public interface OnRedemptionListener {
        void onRedemption(Context context);
        void onError(Context context);
    }
}
