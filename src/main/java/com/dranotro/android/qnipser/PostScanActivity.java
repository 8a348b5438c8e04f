/*
 * Shows the closing screen after a scan's answers are sent and, when allowed, lets the user ask
 * for a callback by mail or phone. onCreate reads the parcelled scan and the answer count from the
 * launching intent, sets the header text, and prefills the mail field from the backend username.
 * The finish button either leaves at once or, when the callback box is ticked, checks that a mail
 * or phone was entered, sends the request on a pool thread and leaves without waiting. A request
 * that fails with a BackendException is stored as JSON in the local queue under
 * NEW_CALLBACK_REQUEST.
 */
package com.dranotro.android.qnipser;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.dranotro.android.R;
import com.dranotro.android.content.QueueHelper;
import com.dranotro.android.databinding.PostScanBinding;
import com.dranotro.android.utils.BackActivity;
import com.dranotro.android.utils.Utils;
import com.dranotro.android.utils.backend.BackendException;
import com.dranotro.android.utils.backend.content.BarcodeScan;
import com.dranotro.android.utils.backend.content.Callback;
import com.dranotro.android.utils.backend.content.FeedbackOptions;

import io.dranotro.api.Calls;
import io.dranotro.common.Contexts;
import io.dranotro.moshi.Lexi;

import org.parceler.Parcels;

public class PostScanActivity extends BackActivity {
  private PostScanBinding binding;
  private BarcodeScan mScan;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = PostScanBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    binding.finish.setOnClickListener(this::onFinishClick);
    binding.callbackCheck.setOnCheckedChangeListener(this::onCallbackCheckedChanged);

    final Intent intent = getIntent();
    // mScan is used unguarded from here on, so the launching intent must carry the parcelled scan
    // under this key, as QuestionsActivity.onSendClick does.
    mScan = Parcels.unwrap(intent.getParcelableExtra("com.dranotro.android.BARCODE_SCAN"));
    // A missing count defaults to 0, which keeps the callback section hidden.
    final int num = intent.getIntExtra("io.dranotro.NUM_ANSWERS", 0);
    setTitle(mScan.LoyaltyProgramName);
    final FeedbackOptions fopt = mScan.FeedbackOptions;
    if (fopt != null && !TextUtils.isEmpty(fopt.ThankForRatingText)) {
      binding.header.setText(fopt.ThankForRatingText);
    }
    // Both conditions must hold: with AllowCallback true and num 3 the section is shown, but with
    // num 0 it keeps its layout visibility.
    final boolean showCallback = mScan.PostScanOptions.AllowCallback && num > 0;
    if (showCallback) {
      binding.callback.setVisibility(View.VISIBLE);
      final String email = Contexts.getBackend(this).getUsername();
      // The username is copied into the field only if it passes the mail check; otherwise the
      // field stays empty for the user to fill.
      if (Utils.isValidEMailAddress(email)) {
        binding.callbackMail.setText(email);
      }
      binding.callbackPrivacy.setText(getString(R.string.callback_privacy, mScan.LoyaltyProgramName));
    }
  }

  /**
   * Every finish() call in this class, including the ones in performFinish and checkForCallback,
   * clears the back stack instead of only closing this screen.
   */
  @Override
  public void finish() {
    Contexts.clearBackstack(this);
  }


  /**************************************************************************
   * Finish button
   **************************************************************************/

  private void onFinishClick(View view) {
    performFinish();
  }

  /**
   * The mail, phone and privacy views are enabled only while the box is ticked.
   */
  private void onCallbackCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    binding.callbackMail.setEnabled(isChecked);
    binding.callbackPhone.setEnabled(isChecked);
    binding.callbackPrivacy.setEnabled(isChecked);
  }

  private void performFinish() {
    if (binding.callbackCheck.isChecked()) {
      checkForCallback();
    } else {
      finish();
    }
  }

  /**
   * Checks, if we have to send a callback request and does it, if necessary.
   */
  private void checkForCallback() {
    final String mail = binding.callbackMail.getText().toString();
    final String phone = binding.callbackPhone.getText().toString();
    // One filled field is enough: mail "" with phone "123" is valid, and only both empty shows the
    // hint toast.
    final boolean isInvalid = TextUtils.isEmpty(mail) && TextUtils.isEmpty(phone);
    if (isInvalid) {
      Toast.makeText(this, R.string.callback_info, Toast.LENGTH_LONG).show();
    } else {
      // The request runs on the shared pool so the main thread is not blocked; the toast and
      // finish() below run at once, before the request's outcome is known.
      new AsyncTask<Object, Object, Object>() {
        @Override
        protected Object doInBackground(Object... objects) {
          sendCallback(mail, phone);
          return null;
        }
      }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
      Toast.makeText(this, getString(R.string.callback_message, mScan.LoyaltyProgramName),
          Toast.LENGTH_LONG).show();
      finish();
    }
  }

  /**
   * Runs on the background thread started in checkForCallback; a BackendException is caught and
   * the same submission id, mail and phone are serialized and queued, while other exceptions are
   * not caught here.
   */
  private void sendCallback(String mail, String phone) {
    try {
      Calls.unwrap(Contexts.getBackend(this).getApi()
          .getNewCallbackRequest(mScan.BarcodeSubmissionId,
                                 mail,
                                 phone,
                                 null));
    } catch (BackendException e) {
      final Callback callback = new Callback();
      callback.BarcodeSubmissionId = mScan.BarcodeSubmissionId;
      callback.Email = mail;
      callback.Telefon = phone;
      QueueHelper.insert(this, "NEW_CALLBACK_REQUEST", Lexi.Moshi.adapter(Callback.class).toJson(callback));
    }
  }
}
