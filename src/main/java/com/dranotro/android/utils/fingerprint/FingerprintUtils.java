/*
 * Factory that returns a FingerprintHelper only when the device can use fingerprints, otherwise
 * null with a logged reason. The checks run in a fixed order: system feature, USE_FINGERPRINT
 * permission, a secure keyguard, sensor hardware, then enrolled fingerprints, and the first one
 * that fails decides the result. Callers must handle null before calling startListening.
 */
package com.dranotro.android.utils.fingerprint;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dranotro.android.utils.L;

public final class FingerprintUtils {

    public static FingerprintHelper get ( TextView status, FingerprintCallback callback ) {

        Context context = status.getContext();

        if( !context.getPackageManager().hasSystemFeature( PackageManager.FEATURE_FINGERPRINT ) ) {
            L.e( "Fingerprint: Not available (Feature missing)" );
            return null;
        }

        if( ContextCompat.checkSelfPermission( context, Manifest.permission.USE_FINGERPRINT ) != PackageManager.PERMISSION_GRANTED ) {
            L.e( "Fingerprint: Not available (Permission not granted)" );
            return null;
        }

        if( !ContextCompat.getSystemService( context, KeyguardManager.class ).isKeyguardSecure() ) {
            L.e( "Fingerprint: Not available (Keyguard is not secure)" );
            return null;
        }

        // Reached only after the feature, permission and keyguard checks have all passed.
        FingerprintManager fingerprintManager = ContextCompat.getSystemService( status.getContext(), FingerprintManager.class );
        if( !fingerprintManager.isHardwareDetected() ) {
            L.e( "Fingerprint: Not available (Sensor unavailable)" );
            return null;
        }

        if( !fingerprintManager.hasEnrolledFingerprints() ) {
            L.e( "Fingerprint: Not available (No enrolled fingerprints)" );
            return null;
        }

        // Only a returned helper makes the status view visible; each null path leaves the view
        // untouched.
        return new FingerprintHelperM( status, callback );
    }
}
