/*
 * Locks the app behind a PIN: the string from the input view is compared with the value saved in
 * shared preferences, and every mismatch raises an error counter that is also saved there. At five
 * errors the PIN pad gives way to a password dialog. Fingerprint unlocking runs only while the
 * activity is resumed. All success paths reset the counter, save the unlock time and return
 * RESULT_OK to the caller.
 */
package com.dranotro.android;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dranotro.android.databinding.PinBinding;
import com.dranotro.android.utils.fingerprint.FingerprintCallback;
import com.dranotro.android.utils.fingerprint.FingerprintHelper;
import com.dranotro.android.utils.fingerprint.FingerprintUtils;
import com.dranotro.android.utils.widgets.PinInputView;

import io.dranotro.common.AppPin;
import io.dranotro.common.Contexts;
import io.dranotro.common.PasswordDialogCallback;
import io.dranotro.log.L;

public class PinActivity extends AppCompatActivity implements
        PinInputView.OnPinCompleteListener, FingerprintCallback, PasswordDialogCallback {

    private String mPinMd5;
    private int mErrorCount;
    private SharedPreferences mPrefs;

    private FingerprintHelper mFingerprintHelper;

    private PinBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.e("Open PinActivity…");
        // Set before anything else so that leaving by back press or by a failed password reports
        // RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        binding = PinBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);

        mPrefs = Contexts.getPreferences(this);
        // Null when no PIN is saved; then pin.equals(null) is false and each attempt counts as an
        // error.
        mPinMd5 = mPrefs.getString("com.dranotro.android.PIN_MD5", null);
        // Reading the saved count means closing and reopening the screen does not reset the
        // attempts; if it is already five, the password dialog opens at once.
        mErrorCount = mPrefs.getInt("com.dranotro.android.PIN_ERROR_COUNT", 0);

        // Null-checked in onResume and onPause, so a null helper just turns fingerprint unlocking
        // off.
        mFingerprintHelper = FingerprintUtils.get(binding.fingerprint, this);

        binding.hint.setText(R.string.pin_enter_hint);
        binding.input.setOnPinCompleteListener(this);

        if(mErrorCount == 5) AppPin.showPasswordDialog(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mFingerprintHelper != null) mFingerprintHelper.startListening();
    }

    @Override
    protected void onPause() {
        // Listening stops before super.onPause so the sensor is released while the activity is
        // still valid.
        if(mFingerprintHelper != null) mFingerprintHelper.stopListening();
        super.onPause();
    }

    @Override
    public void onPinComplete(String pin) {
        if(pin.equals(mPinMd5)) {
            onSuccess();
        } else {
            // Example: a saved count of 4 plus one wrong PIN gives 5, which is written, clears the
            // input and opens the password dialog.
            mErrorCount++;
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putInt("com.dranotro.android.PIN_ERROR_COUNT", mErrorCount);
            editor.apply();
            if(mErrorCount == 5) {
                binding.input.clear();
                AppPin.showPasswordDialog(this, this);
            } else {
                binding.input.error();
            }
        }
    }

    @Override
    public void onSuccess() {
        // Reached from a correct PIN, from the fingerprint callback and from a correct password.
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putInt("com.dranotro.android.PIN_ERROR_COUNT", 0);
        editor.putLong("com.dranotro.android.LAST_AUTHORIZATION", System.currentTimeMillis());
        editor.apply();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onPasswordSuccess() {
        onSuccess();
    }

    @Override
    public void onPasswordError() {
        finish();
    }
}
