/*
 * Helpers for the backend payment id: one appends a short checksum suffix, and the others send a
 * payment cancellation, either on a background thread or blocking. A blocking cancellation that
 * fails with BackendException is queued for later sending.
 */
package com.dranotro.android.payment;

import android.content.Context;
import android.os.AsyncTask;

import com.dranotro.android.content.QueueHelper;
import com.dranotro.android.utils.Utils;
import com.dranotro.android.utils.backend.BackendException;

import io.dranotro.api.Calls;
import io.dranotro.common.Contexts;

public final class PaymentUtils {

    static String enhanceWithChecksum(final String paymentId) {
        // Appends the first six characters of Utils.md5 applied to the id joined with a fixed
        // string.
        return paymentId + Utils.md5(paymentId + "qqNnSp12").substring(0, 6);
    }

    /**
     * Runs cancelPayment on the shared thread-pool executor so that callers on the UI thread don't
     * block. It expects the id without a checksum.
     */
    public static void cancelPaymentAsync(final Context context, final String paymentIdRaw) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                PaymentUtils.cancelPayment(context, paymentIdRaw);
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static void cancelPayment(final Context context, final String paymentId) {
        final var padPaymentId = enhanceWithChecksum(paymentId);
        try {
            Calls.unwrap(Contexts.getBackend(context).getApi().postPaymentCancellation(padPaymentId, null));
        } catch (final BackendException e) {
            // The checksummed id is queued under "PAYMENT_CANCELLATION" so the cancellation can be
            // sent later.
            QueueHelper.insert(context, "PAYMENT_CANCELLATION", padPaymentId);
        }
    }
}
