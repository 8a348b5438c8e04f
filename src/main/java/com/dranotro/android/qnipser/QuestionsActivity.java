/*
 * Shows the questions for one scan, collects the answers and submits them. onCreate unwraps the
 * scan, creates a new random GUID for this answer session, and QuestionsElement.inflateInto builds
 * the elements kept in mElements; activity and permission results are passed on to every element.
 * The first send may show the bad feedback comment instead of submitting; a send that submits
 * either opens PostScanActivity or a thanks dialog, then, if any answer exists, runs sendAnswers
 * on a pool thread. sendAnswers copies answer fields onto the questions, stores the scan JSON in
 * the local database, posts the answers and queues them when the backend fails. Back press
 * behaviour depends on the HOME_AS_BACK extra.
 */
package com.dranotro.android.qnipser;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import com.dranotro.android.R;
import com.dranotro.android.content.Database;
import com.dranotro.android.content.DatabaseHelper;
import com.dranotro.android.content.QueueHelper;
import com.dranotro.android.databinding.QuestionsBinding;
import com.dranotro.android.utils.BackActivity;
import com.dranotro.android.utils.backend.BackendException;
import com.dranotro.android.utils.backend.content.Answer;
import com.dranotro.android.utils.backend.content.AnswerResponse;
import com.dranotro.android.utils.backend.content.BarcodeScan;
import com.dranotro.android.utils.backend.content.FeedbackOptions;
import com.dranotro.android.utils.backend.content.PostScanOptions;
import com.dranotro.android.utils.backend.content.Question;

import io.dranotro.api.Calls;
import io.dranotro.common.Contexts;
import io.dranotro.common.Dates;
import io.dranotro.log.L;
import io.dranotro.moshi.Lexi;

import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import org.parceler.Parcels;

public final class QuestionsActivity extends BackActivity {
  private BarcodeScan mScan;
  List<QuestionsElement> mElements;
  private long mDranotroScanId;
  /**
   * A new value per onCreate, passed to the elements and sent as the Guid of the AnswerResponse.
   */
  private String mGuid;
  /**
   * Makes the bad feedback dialog appear at most once per activity instance, so the next send
   * press submits the answers.
   */
  private boolean mBadFeedbackShown = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    final QuestionsBinding binding = QuestionsBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    binding.send.setOnClickListener(this::onSendClick);

	// Registered with this activity as lifecycle owner, so the dispatcher drops the callback when
	// the activity is destroyed.
	final OnBackPressedCallback callback = new BackPressCallback(true /* enabled by default */, this);
    getOnBackPressedDispatcher().addCallback(this, callback);

    // Parse intent
    final Intent intent = getIntent();
    mScan = Parcels.unwrap(intent.getParcelableExtra("com.dranotro.android.BARCODE_SCAN"));
    // Defaults to 0 when absent; used as the row id in updateDranotroScan.
    mDranotroScanId = intent.getLongExtra("com.dranotro.android.DRANOTRO_SCAN_ID", 0L);
    mGuid = UUID.randomUUID().toString();
    setTitle(mScan.LoyaltyProgramName);
    ActionBar actionBar = getSupportActionBar();
    // The subtitle is set only when the intent carries a timestamp and an action bar exists; the
    // value is converted at UTC offset and formatted into queue_name.
    if (actionBar != null && intent.hasExtra("com.dranotro.android.TIMESTAMP")) {
      long timestamp = intent.getLongExtra("com.dranotro.android.TIMESTAMP", 0l);
      actionBar.setSubtitle(getString(R.string.queue_name, Dates.format(Dates.toLocalDateTime(timestamp, ZoneOffset.UTC))));
    }
    mElements = QuestionsElement.inflateInto(binding.questions, mGuid, mScan, this, null);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Every result goes to every element in list order; nothing here filters by request code.
    for (int i = 0, len = mElements.size(); i < len; ++i) {
      mElements.get(i).onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    for (int i = 0, len = mElements.size(); i < len; ++i) {
      mElements.get(i).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  /**
   * Checks, if any of the given answers is a bad feedback.
   * @return {@code true}, iff at least one answer is bad feedback
   */
  private boolean hasBadFeedback() {
    for (int i = 0, len = mElements.size(); i < len; ++i) {
      if (mElements.get(i).hasBadFeedback()) return true;
    }
    return false;
  }

  /**
   * Returns, whether we have to show the PostScanActivity at all.
   * @return {@code true}, iff we have to show it
   */
  private boolean showPostScanActivity(int numAnswers) {
    final PostScanOptions opt = mScan.PostScanOptions;
    // With AllowCallback true but numAnswers 0 this returns false, so the thanks dialog is shown
    // instead of PostScanActivity.
    return opt != null && opt.AllowCallback && numAnswers > 0;
  }

  private List<Pair<Question, Answer>> getAnswerPairs() {
    final List<Pair<Question, Answer>> answers = new LinkedList<>();
    for (int i = 0; i < mElements.size(); ++i) {
      // Elements that yield null are skipped, so the list size counts only answered elements.
      final Pair<Question, Answer> answer = mElements.get(i).toAnswer(false);
      if (answer != null) answers.add(answer);
    }
    return answers;
  }

  void onSendClick(View v) {
    final FeedbackOptions fopt = mScan.FeedbackOptions;
    // All four must hold; with a comment set, an unshown dialog and one bad answer, the first
    // press only shows the comment and submits nothing.
    if (fopt != null && fopt.BadFeedbackComment != null && !mBadFeedbackShown && hasBadFeedback()) {
      mBadFeedbackShown = true;
      final AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle(mScan.LoyaltyProgramName)
             .setMessage(fopt.BadFeedbackComment)
             .setPositiveButton(R.string.ok, null)
             .show();
    } else {
      // The pairs are collected once and used both for the count and for the background send.
      final List<Pair<Question, Answer>> answers = getAnswerPairs();
      final int numAnswers = answers.size();
      if (showPostScanActivity(numAnswers)) {
        //Create and show the second activity.
        final Intent intent = new Intent(this, PostScanActivity.class);
        intent.putExtra("com.dranotro.android.BARCODE_SCAN", Parcels.wrap(mScan));
        intent.putExtra("io.dranotro.NUM_ANSWERS", numAnswers);
        // This activity is not finished here; PostScanActivity's finish clears the back stack.
        startActivity(intent);
      } else {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(mScan.LoyaltyProgramName)
               .setMessage(R.string.scanner_thanks);
        if (fopt != null && !TextUtils.isEmpty(fopt.ThankForRatingText)) {
          builder.setMessage(fopt.ThankForRatingText);
        }
        // The dialog is not cancelable, so only OK closes it, and OK clears the back stack.
        builder.setPositiveButton(R.string.ok, (d, n) -> Contexts.clearBackstack(this))
               .setCancelable(false)
               .show();
      }
      // Sending happens in both branches above, in parallel with the shown UI.
      if (numAnswers > 0) {
        // Answers are sent through the API and the questions/answers are stored in the local database asynchronously.
        new AsyncTask<Void, Void, Void>() {
          @Override
          protected Void doInBackground(Void... voids) {
            sendAnswers(answers);
            return null;
          }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
      } else {
        L.i("No answered questions. Skip POST NewAnswers");
      }
    }
  }

  /**
   * Sends all answers/questions to the backend and updates the local database.
   * @param answers list of answer/question pairs
   */
  void sendAnswers(List<Pair<Question, Answer>> answers) {
    // Merge arrays
    final List<Answer> list = new ArrayList<>();
    // Each question takes its answer's product, rating, comment, selections and pictures before
    // the scan is serialized below.
    for (int i = 0; i < answers.size(); ++i) {
      final Pair<Question, Answer> p = answers.get(i);
      final Question q = p.first;
      final Answer a = p.second;
      q.ProductId = a.ProductId;
      q.Rating = a.RatedStars;
      q.Comment = a.Comment;
      q.Selections = a.Selections;
      q.Pictures = a.Pictures;
      list.add(a);
    }

    // Update database
    final SQLiteDatabase db = Database.getInstance(this).getWritableDatabase();
    final ContentValues cv = new ContentValues();
    cv.put("scan_result", Lexi.Moshi.adapter(BarcodeScan.class).toJson(mScan));
    DatabaseHelper.updateDranotroScan(db, mDranotroScanId, cv);

    // Send answers
    final AnswerResponse ar = new AnswerResponse();
    ar.BarcodeSubmissionId = mScan.BarcodeSubmissionId;
    ar.LoyaltyProgramId = mScan.LoyaltyProgramId;
    ar.Guid = mGuid;
    ar.Answers = list;
    // On a BackendException the whole response, including the GUID, is serialized and queued under
    // NEW_ANSWERS.
    try {
      Calls.unwrap(Contexts.getBackend(this).getApi().postNewAnswers(ar, null));
    } catch (BackendException e) {
      QueueHelper.insert(this, "NEW_ANSWERS", Lexi.Moshi.adapter(AnswerResponse.class).toJson(ar));
    }
  }

  /**
   * An inner class, so it reads the enclosing activity's intent and mElements; context is the
   * activity passed in onCreate.
   */
  private class BackPressCallback extends OnBackPressedCallback {

    private final Context context;

	private BackPressCallback(boolean enabled, Context context) {
		super(enabled);
		this.context = context;
	}

	/**
	 * With HOME_AS_BACK absent or true, every element is reset and the activity finishes; when
	 * false a dialog asks first, where the positive button just closes it and the negative one
	 * resets the elements and clears the back stack.
	 */
	@Override
    public void handleOnBackPressed() {
		// Handle back press
  		if (getIntent().getBooleanExtra("com.dranotro.android.HOME_AS_BACK", true)) {
    		// Reset questions and finish the activity
    	    for (int i = 0, len = mElements.size(); i < len; ++i) mElements.get(i).reset(true);
    	    finish();
    	} else {
    		new AlertDialog.Builder(context)
    			.setTitle(R.string.feedback_dialog_title)
    			.setMessage(R.string.feedback_dialog_message)
    			.setPositiveButton(R.string.yes, null)
    			.setNegativeButton(R.string.feedback_dialog_no, (d,n)->{
    				// Reset the answers as well
    				for (int i=0,len=mElements.size();i<len;++i) mElements.get(i).reset(true);
    				Contexts.clearBackstack(context);
    			})
    			.setCancelable(false)
    			.show();
    	}
	}

  }

}
