/*
 * Turns the app PIN on or off. With no stored PIN_MD5 the screen asks for a new PIN and then for
 * the same PIN again before storing it; with a stored value it asks for that PIN, or a
 * fingerprint, to remove it. mState drives both updateUi, which sets title and hint, and
 * onPinComplete, which handles each entered value. Wrong entries in removal mode are counted in
 * PIN_ERROR_COUNT; at five the password dialog opens, and its success also removes the PIN.
 */
package com.dranotro.android.informations;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranotro.android.DrawerFragment;
import com.dranotro.android.R;
import com.dranotro.android.databinding.PinBinding;
import com.dranotro.android.utils.fingerprint.FingerprintCallback;
import com.dranotro.android.utils.fingerprint.FingerprintHelper;
import com.dranotro.android.utils.fingerprint.FingerprintUtils;
import com.dranotro.android.utils.widgets.PinInputView;

import io.dranotro.common.AppPin;
import io.dranotro.common.Contexts;
import io.dranotro.common.PasswordDialogCallback;

public class PinFragment extends DrawerFragment implements PinInputView.OnPinCompleteListener, FingerprintCallback, PasswordDialogCallback {

    /**
     * ACTIVATE then ACTIVATE_CONFIRM form the two-step setup; DEACTIVATE is chosen only when a PIN
     * is already stored.
     */
    private enum State {
        ACTIVATE,
        ACTIVATE_CONFIRM,
        DEACTIVATE
    }

    private SharedPreferences mPrefs;
    /**
     * In DEACTIVATE, the stored value to compare against; during setup, the first entry until
     * confirmed, reset to null on mismatch.
     */
    private String mPinMd5;
    private State mState;
    private FingerprintHelper mFingerprintHelper;
    /**
     * Failed removal attempts, loaded from preferences in updateUi so the count carries over
     * between visits.
     */
    private int mErrorCount;
    private PinBinding binding;

    //
    // lifecycle
    //
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPrefs = Contexts.getPreferences(requireContext());
        mPinMd5 = mPrefs.getString("com.dranotro.android.PIN_MD5", null);
        // A missing and an empty stored value both count as no PIN.
        if (TextUtils.isEmpty(mPinMd5)) {
            mState = State.ACTIVATE;
        } else {
            mState = State.DEACTIVATE;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PinBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        updateUi();

        // set listener
        binding.input.setOnPinCompleteListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // setting input
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        // set focus
        binding.input.focus();

        // start
        if (mFingerprintHelper != null) {
            // The helper is only created in DEACTIVATE, so fingerprint listening happens only in
            // removal mode and stops in onPause.
            mFingerprintHelper.startListening();
        }
    }

    @Override
    public void onPause() {
        if (mFingerprintHelper != null) {
            mFingerprintHelper.stopListening();
        }

        // reset input
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
        super.onPause();
    }

    private void updateUi() {
        switch (mState) {
            case ACTIVATE:
                setTitle(R.string.pin_new);
                binding.hint.setText(R.string.pin_new_hint);
                break;
            case ACTIVATE_CONFIRM:
                setTitle(R.string.pin_confirm);
                binding.hint.setText(R.string.pin_confirm_hint);
                break;
            case DEACTIVATE:
                // This fragment is the fingerprint callback, so a recognised fingerprint calls
                // onSuccess and removes the PIN.
                mFingerprintHelper = FingerprintUtils.get(binding.fingerprint, this);

                mErrorCount = mPrefs.getInt("com.dranotro.android.PIN_ERROR_COUNT", 0);
                setTitle(R.string.pin_enter);
                binding.hint.setText(R.string.pin_deactivate_hint);

                // A count that reached five on an earlier visit opens the password dialog at once
                // instead of allowing more PIN tries.
                if (mErrorCount == 5) {
                    AppPin.showPasswordDialog(requireContext(), this);
                }
                break;
        }
    }

    //
    // PinInputView.OnPinCompleteListener
    //
    @Override
    public void onPinComplete(String pinMd5) {
        switch (mState) {
            case ACTIVATE:
                // The first entry is held in memory and the input cleared for the confirmation
                // step.
                mPinMd5 = pinMd5;
                mState = State.ACTIVATE_CONFIRM;
                binding.input.clear();
                updateUi();
                break;
            case ACTIVATE_CONFIRM:
                // A matching confirmation stores the value, resets the error count and records the
                // current time as LAST_AUTHORIZATION.
                if (pinMd5.equals(mPinMd5)) {
                    // pin
                    SharedPreferences.Editor editor = mPrefs.edit();
                    editor.putString("com.dranotro.android.PIN_MD5", pinMd5);
                    editor.putInt("com.dranotro.android.PIN_ERROR_COUNT", 0);
                    editor.putLong("com.dranotro.android.LAST_AUTHORIZATION", System.currentTimeMillis());
                    editor.apply();

                    Toast.makeText(requireContext(), R.string.pin_activate_success, Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    // A mismatch drops the first entry and restarts setup at ACTIVATE.
                    mPinMd5 = null;
                    mState = State.ACTIVATE;
                    binding.input.error();
                    updateUi();
                }
                break;
            case DEACTIVATE:
                if (pinMd5.equals(mPinMd5)) {
                    onSuccess();
                } else {
                    // Each wrong entry is stored at once, so leaving the screen keeps the count.
                    // Example: stored count 4, one more wrong entry makes 5, which clears the
                    // input and opens the password dialog.
                    mErrorCount += 1;
                    SharedPreferences.Editor editor = mPrefs.edit();
                    editor.putInt("com.dranotro.android.PIN_ERROR_COUNT", mErrorCount);
                    editor.apply();

                    if (mErrorCount == 5) {
                        binding.input.clear();
                        AppPin.showPasswordDialog(requireContext(), this);
                    } else {
                        binding.input.error();
                    }
                }
                break;
        }
    }

    //
    // FingerprintCallback
    //
    @Override
    public void onSuccess() {
        // Removes the PIN and its error count, then closes; reached from a fingerprint, a correct
        // PIN or a correct password.
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.remove("com.dranotro.android.PIN_MD5");
        editor.remove("com.dranotro.android.PIN_ERROR_COUNT");
        editor.apply();

        Toast.makeText(requireContext(), R.string.pin_deactivate_success, Toast.LENGTH_LONG).show();
        finish();
    }

    //
    // PasswordDialogCallback
    //
    @Override
    public void onPasswordSuccess() {
        onSuccess();
    }

    @Override
    public void onPasswordError() {
        // A failed password closes the screen, leaving the stored PIN and error count as they
        // were.
        finish();
    }
}
