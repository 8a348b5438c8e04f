/*
 * Start and stop contract for a fingerprint session; stopListening ends what startListening began.
 */
package com.dranotro.android.utils.fingerprint;

public interface FingerprintHelper {

    void startListening ();

    void stopListening ();
}
