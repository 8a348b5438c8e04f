/*
 * Callback that FingerprintHelperM invokes once a fingerprint has been accepted.
 */
package com.dranotro.android.utils.fingerprint;

public interface FingerprintCallback {

    void onSuccess ();
}
