/*
 * Drives a fingerprint scan through the platform FingerprintManager and reports progress in a
 * status TextView. startListening opens a session with a fresh CancellationSignal, and the manager
 * then calls the AuthenticationCallback methods here. Help and failure messages show in the
 * warning colour and revert to the touch prompt after 1600 ms, an error stays on screen, and a
 * success shows the recognized text and calls the FingerprintCallback 800 ms later. stopListening
 * cancels the session and sets a flag so the error caused by that cancellation is not shown. Both
 * delayed steps are posted on the status view, so they run on its UI thread.
 */
package com.dranotro.android.utils.fingerprint;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dranotro.android.R;

import io.dranotro.log.L;

final class FingerprintHelperM extends FingerprintManager.AuthenticationCallback implements FingerprintHelper {

    /**
     * Restores the idle prompt in the normal colour; startListening runs it directly, and onError
     * posts it after a non-terminal message.
     */
    private final Runnable mRunnableErrorTimeout = new Runnable() {

        @Override
        public void run () {
            mStatus.setTextColor( mColorNormal );
            mStatus.setText( R.string.fingerprint_touch );
        }
    };

    private final Runnable mRunnableSuccessDelay = new Runnable() {

        @Override
        public void run () {
            mCallback.onSuccess();
        }
    };

    private final FingerprintManager mFingerprintManager;
    private final TextView mStatus;
    private final int mColorWarning;
    private final int mColorNormal;
    private final int mColorSuccess;
    private final String mStringNotRecognized;
    private final FingerprintCallback mCallback;

    /**
     * Replaced by each startListening and cleared by stopListening; null means there is no session
     * to cancel.
     */
    private CancellationSignal mCancellationSignal;
    /**
     * Set just before cancelling so the error callback that the cancellation produces is ignored.
     */
    private boolean mSelfCancelled;

    /**
     * Colours and the not-recognized text are resolved once here, and the status view becomes
     * visible as soon as a helper exists.
     */
    FingerprintHelperM ( TextView status, FingerprintCallback callback ) {
        mStatus = status;
        mCallback = callback;
        mFingerprintManager = ContextCompat.getSystemService( status.getContext(), FingerprintManager.class );
        Context context = status.getContext();
        mColorNormal = context.getColor( R.color.grey_middle );
        mColorSuccess = context.getColor( R.color.grey_dark );
        mColorWarning = context.getColor( R.color.textcolor_warning );
        mStringNotRecognized = context.getString( R.string.fingerprint_not_recognized );
        status.setVisibility( View.VISIBLE );
    }

    @Override
    public void startListening () {
        mCancellationSignal = new CancellationSignal();
        mSelfCancelled = false;
        mFingerprintManager.authenticate( null, mCancellationSignal, 0, this, null );
        // Resets text and colour immediately, so a message left from an earlier session does not
        // linger.
        mRunnableErrorTimeout.run();
    }

    @Override
    public void stopListening () {
        if( mCancellationSignal != null ) {
            mSelfCancelled = true;
            mCancellationSignal.cancel();
            mCancellationSignal = null;
        }
    }

    @Override
    public void onAuthenticationError ( int errMsgId, CharSequence errString ) {
        // Errors other than our own cancellation are terminal, so they stay shown and no revert to
        // the prompt is posted.
        if( !mSelfCancelled )
            onError( errString, true );
    }

    @Override
    public void onAuthenticationHelp ( int helpMsgId, CharSequence helpString ) {
        onError( helpString, false );
    }

    @Override
    public void onAuthenticationFailed () {
        // A finger was read but not matched; this takes the same non-terminal path as help
        // messages.
        onError( mStringNotRecognized, false );
    }

    @Override
    public void onAuthenticationSucceeded ( FingerprintManager.AuthenticationResult result ) {
        L.e( "Fingerprint: Success" );
        mStatus.setText( R.string.fingerprint_recognized );
        mStatus.setTextColor( mColorSuccess );
        // Drops a pending revert so it cannot overwrite the success text before the callback
        // fires.
        mStatus.removeCallbacks( mRunnableErrorTimeout );
        // The 800 ms delay keeps the recognized text visible briefly before onSuccess runs.
        mStatus.postDelayed( mRunnableSuccessDelay, 800 );
    }

    private void onError ( CharSequence error, boolean terminal ) {
        L.e( "Fingerprint: Error (" + error + ")" );
        mStatus.setText( error );
        mStatus.setTextColor( mColorWarning );
        // Removing the earlier revert first means each new message gets a full 1600 ms before the
        // prompt returns.
        mStatus.removeCallbacks( mRunnableErrorTimeout );
        if( !terminal )
            mStatus.postDelayed( mRunnableErrorTimeout, 1600 );
    }
}
