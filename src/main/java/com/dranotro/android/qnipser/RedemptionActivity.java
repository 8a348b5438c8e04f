/*
 * Loads one barcode redemption in the background, from a parcelled scan in the intent, a stored
 * scan row, or by posting the scanned URL content to the backend, and then decides what to show.
 * vetoContentInflate turns load errors into a result intent or a toast, and may go straight to
 * payment or to the questions workflow. Otherwise fillContentView lists the scan's points and
 * coupons through RedemptionAdapter and opens the fullscreen reward view. The fields set in
 * loadInBackground (scan id, timestamp, payment flag, exception) are read later by
 * vetoContentInflate, fillContentView, the dialogs and continueWorkflow.
 */
package com.dranotro.android.qnipser;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dranotro.android.R;
import com.dranotro.android.content.Database;
import com.dranotro.android.content.DatabaseHelper;
import com.dranotro.android.content.HistoryHelper;
import com.dranotro.android.content.QueueHelper;
import com.dranotro.android.databinding.RedemptionBinding;
import com.dranotro.android.payment.PaymentOverviewActivity;
import com.dranotro.android.payment.PaymentUtils;
import com.dranotro.android.utils.Dates;
import com.dranotro.android.utils.backend.ApiException;
import com.dranotro.android.utils.backend.BackendException;
import com.dranotro.android.utils.backend.NetworkException;
import com.dranotro.android.utils.backend.content.BarcodeScan;

import io.dranotro.account.dev.DeveloperUtils;
import io.dranotro.api.Calls;
import io.dranotro.common.Contexts;
import io.dranotro.loading.LoadingActivity;
import io.dranotro.loyalty.FullscreenRedemptionActivity;
import io.dranotro.loyalty.FullscreenRedemptionActivity.Item;
import io.dranotro.model.menu.LocalizablePrice;
import io.dranotro.moshi.Lexi;
import io.dranotro.transactions.ScansFragment;

import java.time.ZoneOffset;
import java.util.ArrayList;

import org.parceler.Parcels;

/**
 * Loading screen whose loaded result is a BarcodeScan, which then reaches vetoContentInflate and
 * fillContentView.
 */
@SuppressWarnings("unused")
public final class RedemptionActivity extends LoadingActivity<BarcodeScan> {
	//====================
	// LoadingActivity
	//====================

	@Override @LayoutRes protected int getLayoutResource() {
		return R.layout.redemption;
	}

	/**
	 * On back, offers the feedback questions when the scan has any, and otherwise finishes only
	 * once mLoadingFinished is set, so back presses during loading do nothing.
	 */
	private class BackPressCallback extends OnBackPressedCallback {
		private final Context context;

		private BackPressCallback(final boolean enabled, final Context context) {
			super(enabled);
			this.context = context;
		}

		@Override public void handleOnBackPressed() {
			final var scan = RedemptionActivity.this.mScan;
			if (scan != null && scan.Questions != null && scan.Questions.length > 0) {
				// The dialog can't be cancelled, so the user must choose between the questions
				// (with home acting as back) and leaving the screen.
				new AlertDialog.Builder(this.context)
				               .setTitle(R.string.feedback_dialog_title)
				               .setMessage(R.string.feedback_dialog_message)
				               .setPositiveButton(R.string.feedback_dialog_yes, (dialog, which) -> RedemptionActivity.this.continueWorkflow(true))
				               .setNegativeButton(R.string.feedback_dialog_no, (dialog, which) -> RedemptionActivity.this.finish())
				               .setCancelable(false)
				               .show();
			} else {
				if (RedemptionActivity.this.mLoadingFinished) {
					RedemptionActivity.this.finish();
				}
			}
		}
	}

	@Override public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registered with this activity as lifecycle owner, so the dispatcher drops it when the
		// activity is destroyed.
		final var onBackPressedCallback = new BackPressCallback(true, this);
		getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
	}

	private BarcodeScan mScan;
	private BackendException mException;
	/**
	 * A value of -1 means no local row is known; vetoContentInflate picks a specific error message
	 * only when it is above -1.
	 */
	long mDranotroScanId = -1;
	/**
	 * Set above -1 only when an earlier stored scan is found, which selects the "already scanned"
	 * message and is passed on to the questions screen.
	 */
	private long mTimestamp = -1;
	/**
	 * True only after a fresh backend redemption, so scans reopened from extras or the database
	 * never trigger payment.
	 */
	private boolean mShowPayment;
	/**
	 * Set in a finally block on every loading exit, so the back callback can tell whether loading
	 * has ended.
	 */
	private boolean mLoadingFinished;

	/**
	 * Tries three sources in order: scan id plus parcelled scan, then scan id alone with a
	 * database lookup, then the URL extra. If the id-only lookup finds no row, control falls
	 * through to the URL path with the id already set.
	 */
	@Override public BarcodeScan loadInBackground() throws Exception {
		final var intent = getIntent();
		if (intent.hasExtra("com.dranotro.android.DRANOTRO_SCAN_ID") && intent.hasExtra("com.dranotro.android.BARCODE_SCAN")) {
			mDranotroScanId = intent.getLongExtra("com.dranotro.android.DRANOTRO_SCAN_ID", 0);
			mShowPayment = false;

			try {
				return Parcels.unwrap(intent.getParcelableExtra("com.dranotro.android.BARCODE_SCAN"));
			} finally {
				// The finally block sets the flag even when unwrapping throws.
				mLoadingFinished = true;
			}
		} else if (intent.hasExtra("com.dranotro.android.DRANOTRO_SCAN_ID")) {
			mDranotroScanId = intent.getLongExtra("com.dranotro.android.DRANOTRO_SCAN_ID", 0);
			mShowPayment = false;

			final var selectionArgs = new String[] {String.valueOf(mDranotroScanId)};
			// Writable because the same row is updated below.
			final var db = Database.getInstance(this).getWritableDatabase();
			try (final var cursor = db.rawQuery("SELECT * FROM qnipsscans WHERE _id = ?", selectionArgs)) {
				if (cursor.moveToFirst()) {
					final var timestampIndex = cursor.getColumnIndexOrThrow("timestamp");
					mTimestamp = cursor.getLong(timestampIndex);

					final var scanResultIndex = cursor.getColumnIndexOrThrow("scan_result");
					final var scanResultJson = cursor.getString(scanResultIndex);

					cursor.close();

					final var values = new ContentValues();
					// Type 3 is the same value HistoryHelper.insert receives for new redemptions
					// further down.
					values.put("type", 3);

					DatabaseHelper.updateDranotroScan(db, mDranotroScanId, values);

					// Cancels the notification tagged with the scan id key, using the id truncated
					// to int as the notification id.
					NotificationManagerCompat.from(this).cancel("com.dranotro.android.DRANOTRO_SCAN_ID", (int) mDranotroScanId);

					try {
						final var adapter = Lexi.Moshi.adapter(BarcodeScan.class);
						return adapter.fromJson(scanResultJson);
					} finally {
						mLoadingFinished = true;
					}
				}
			}
		}

		// Captured before the network call, so queued and history rows keep the time of the scan
		// rather than of the reply.
		final var timestamp = Dates.shiftedTimeMillis();
		final var content = intent.getStringExtra("com.dranotro.android.URL");
		// No URL and no usable row yields a generic exception; since no specific message is chosen
		// for it, vetoContentInflate shows a toast.
		if (content == null) {
			mException = new BackendException();
			mLoadingFinished = true;
			return null;
		}

		// This notification is keyed by the URL tag and the content's hashCode.
		NotificationManagerCompat.from(this).cancel("com.dranotro.android.URL", content.hashCode());
		// Developers skip the duplicate check, so they can redeem the same code repeatedly.
		if (!DeveloperUtils.isDeveloper(this)) {
			// See if we already redeemed a QR-code with the same URL.
			try (final var cursor = DatabaseHelper.query(this,
				"SELECT _id, timestamp FROM qnipsscans WHERE content = ? AND type != 4",
				new String[] {content})) {
				// Only the first matching row is used; rows of type 4 don't count as earlier
				// redemptions.
				if (cursor.moveToFirst()) {
					final var idIndex = cursor.getColumnIndexOrThrow("_id");
					mDranotroScanId = cursor.getLong(idIndex);

					final var timestampIndex = cursor.getColumnIndexOrThrow("timestamp");
					mTimestamp = cursor.getLong(timestampIndex);
				}
			}
		}

		// At this point mTimestamp can only come from the duplicate lookup above, because the
		// id-only path has already returned when it found a row.
		if (mTimestamp > -1) {
			// A previous redemption exists. Don't ask the backend.
			mException = new BackendException();
			mLoadingFinished = true;
			return null;
		}

		final BarcodeScan scan;
		try {
			// The reply is handled and recorded in history as type 3 before mShowPayment is set,
			// so an exception in either step leaves payment off.
			scan = Calls.unwrap(Contexts.getBackend(this).getApi().postNewBarcodeScan(content, null));
			DatabaseHelper.postBarcodeScanHandling(this, scan);

			mDranotroScanId = HistoryHelper.insert(this, timestamp, 3, content, scan);

			mShowPayment = true;
		} catch (final ApiException e) {
			mException = e;

			// A recoverable API error is queued, and its new id makes vetoContentInflate show the
			// "not ready" message. Without that, no row is stored and a toast is shown instead.
			if (e.isRecoverable()) {
				// Store for a later redemption.
				mDranotroScanId = QueueHelper.insertScan(this, timestamp, content);
			}

			return null;
		} catch (final NetworkException e) {
			mException = e;

			// Store for a later redemption.
			mDranotroScanId = QueueHelper.insertScan(this, timestamp, content);

			return null;
		} catch (final BackendException e) {
			mException = e;
			return null;
		} finally {
			// Runs on success and on every caught or uncaught exception.
			mLoadingFinished = true;
		}

		return scan;
	}

	/**
	 * Returning true stops the content from being inflated. Example: a network failure queues row
	 * 12 with mTimestamp -1, so the network title and message are returned as RESULT_OK extras
	 * that name ScansFragment and highlight id 12, and the screen finishes.
	 */
	@Override public boolean vetoContentInflate(final BarcodeScan scan) {
		mScan = scan;

		if (mException != null) {
			String title = null;
			String message = null;

			// Specific messages need a local row; otherwise message stays null and the exception's
			// own text is shown as a toast.
			if (mDranotroScanId > -1) {
				if (mTimestamp > -1) {
					title = getString(R.string.scan_error_already_scanned_title);
					// The stored timestamp is read as UTC and formatted into the message.
					message = getString(R.string.scan_error_already_scanned_message,
						io.dranotro.common.Dates.format(
							io.dranotro.common.Dates.toLocalDateTime(mTimestamp, ZoneOffset.UTC)));

				} else if (mException instanceof NetworkException) {
					title = getString(R.string.scan_error_network_title);
					message = getString(R.string.scan_error_network_message);
				} else if (mException instanceof ApiException && ((ApiException) mException).isRecoverable()) {
					// Saved for redemption at a later moment in time.
					title = getString(R.string.scan_error_not_ready_title);
					message = getString(R.string.scan_error_not_ready_message);
				}
			}

			if (!TextUtils.isEmpty(message)) {
				final var extras = new Intent();
				extras.putExtra("com.dranotro.android.START_FRAGMENT", ScansFragment.class.getName());
				extras.putExtra("io.dranotro.transactions.HIGHLIGHT_ID", mDranotroScanId);
				extras.putExtra("io.dranotro.transactions.DIALOG_TITLE", title);
				extras.putExtra("io.dranotro.transactions.DIALOG_MESSAGE", message);
				setResult(Activity.RESULT_OK, extras);
			} else {
				Toast.makeText(this, mException.getLocalizedMessage(), Toast.LENGTH_LONG).show();
			}

			finish();
			return true;
		}

		// Payment is checked before the rewards workflow; false from both lets the list inflate.
		return vetoForPayment() || vetoForWorkflow();
	}

	/**
	 * Goes straight to payment only for fresh scans that carry a payment id and are not final.
	 * Final scans with a payment id are asked about in fillContentView instead.
	 */
	private boolean vetoForPayment() {
		if (!mShowPayment) return false;

		final var paymentOptions = mScan.PaymentOptions;

		if (paymentOptions == null
			|| TextUtils.isEmpty(paymentOptions.DranotroPaymentId)
			|| mScan.IsFinal)
			return false;

		// Go immediately to the payment overview
		// and finish the redemption view.
		startPayment();
		return true;
	}

	/**
	 * Returns false when any reward (action points, loyalty points, coupons) exists, so the list
	 * and fullscreen view appear. Otherwise it starts the questions or thanks step itself and
	 * returns true.
	 */
	boolean vetoForWorkflow() {
		// If we have rewards, show the flashy dialog.
		if (mScan.IssuedActionPoints != null && mScan.IssuedActionPoints > 0) {
			return false;
		}
		if (mScan.NewLoyaltyPoints != null && !mScan.NewLoyaltyPoints.isEmpty()) {
			return false;
		}
		if (mScan.RedeemedCoupons != null && !mScan.RedeemedCoupons.isEmpty()) {
			return false;
		}

		// No rewards at all? Maybe there are questions.
		continueWorkflow(false);
		return true;
	}

	/**
	 * Hands the scan and its id to the payment overview and finishes, so this screen is not left
	 * on the back stack.
	 */
	void startPayment() {
		final var overview = new Intent(this, PaymentOverviewActivity.class);
		overview.putExtra("com.dranotro.android.BARCODE_SCAN", Parcels.wrap(mScan));
		overview.putExtra("com.dranotro.android.DRANOTRO_SCAN_ID", mDranotroScanId);
		startActivity(overview);
		finish();
	}

	@Override public void fillContentView(final View view, final BarcodeScan scan) {
		final var binding = RedemptionBinding.bind(view);

		setSupportActionBar(binding.toolbar);

		final var actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayShowHomeEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);

			actionBar.setTitle(scan.LoyaltyProgramName);
		}

		binding.recycler.setHasFixedSize(true);
		binding.recycler.setLayoutManager(new LinearLayoutManager(this));
		binding.recycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
		binding.recycler.setAdapter(new RedemptionAdapter(this, scan));

		// Only the button label changes; a click still calls continueWorkflow, which shows the
		// thanks dialog when there are no questions.
		if (scan.Questions == null || scan.Questions.length == 0) {
			binding.feedbackGive.setText(R.string.feedback_give_none);
		}
		binding.feedbackGive.setOnClickListener(v -> continueWorkflow(true));
		binding.showFullscreen.setOnClickListener(v -> showFullscreen());

		// For final scans with a payment id, the list stays hidden behind a non-cancellable
		// purchase question. "No" restores the list, runs the reward or questions step, and
		// cancels the payment in the background.
		if (mShowPayment && scan.PaymentOptions != null && !TextUtils.isEmpty(scan.PaymentOptions.DranotroPaymentId) && scan.IsFinal) {
			view.setVisibility(View.GONE);

			new AlertDialog.Builder(this)
			               .setTitle(R.string.payment)
			               .setMessage(R.string.payment_purchase)
			               .setPositiveButton(R.string.yes, (dialog, which) -> startPayment())
			               .setNegativeButton(R.string.no, (dialog, which) -> {
				               view.setVisibility(View.VISIBLE);

				               // vetoForWorkflow has already started the next step when it returns
				               // true, so the fullscreen view opens only when rewards exist.
				               if (!vetoForWorkflow()) {
					               showFullscreen();
				               }

				               PaymentUtils.cancelPaymentAsync(this, scan.PaymentOptions.DranotroPaymentId);
			               })
			               .setCancelable(false)
			               .show();
		} else {
			showFullscreen();
		}
	}

	/**
	 * Builds up to three parcelable lists in the extras, each only when its source is non-null and
	 * non-empty.
	 */
	private void showFullscreen() {
		final var args = new Bundle();

		if (mScan.IssuedActionPoints != null && mScan.IssuedActionPoints > 0) {
			final var per = new ArrayList<Item.IssuedActionPoints>();
			per.add(new Item.IssuedActionPoints(mScan.IssuedActionPoints, mScan.TotalActionPoints));
			args.putParcelableArrayList("io.dranotro.loyalty.ISSUED_ACTION_POINTS", per);
		}

		if (mScan.NewLoyaltyPoints != null && !mScan.NewLoyaltyPoints.isEmpty()) {
			final var per = new ArrayList<Item.NewLoyaltyPoint>();
			for (var i = 0; i < mScan.NewLoyaltyPoints.size(); ++i) {
				final var loyaltyPoint = mScan.NewLoyaltyPoints.get(i);

				per.add(new Item.NewLoyaltyPoint(loyaltyPoint.getLevelName(),
					loyaltyPoint.getRedeemedCashback() > 0 ? new LocalizablePrice(loyaltyPoint.getRedeemedCashback()) : null,
					loyaltyPoint.getNewPoints(),
					loyaltyPoint.getTotalCollectedPoints(),
					loyaltyPoint.getLevelEntryMark(),
					loyaltyPoint.getUseProgressBar(),
					loyaltyPoint.getSpecialType(),
					loyaltyPoint.getRecentTransactionVolumes(),
					loyaltyPoint.getRebateInPercent()
				));
			}
			args.putParcelableArrayList("io.dranotro.loyalty.NEW_LOYALTY_POINT", per);
		}

		if (mScan.RedeemedCoupons != null && !mScan.RedeemedCoupons.isEmpty()) {
			// Show at most 2 items.
			if (mScan.RedeemedCoupons.size() < 3) {
				final var per = new ArrayList<Item.RedeemedCoupon>();
				for (var i = 0; i < mScan.RedeemedCoupons.size(); ++i) {
					final var coupon = mScan.RedeemedCoupons.get(i);

					per.add(new Item.RedeemedCoupon(coupon.getDescription(),
						coupon.getRedeemedCashback() > 0 ? new LocalizablePrice(coupon.getRedeemedCashback()) : null));
				}
				args.putParcelableArrayList("io.dranotro.loyalty.REDEEMED_COUPON", per);
			}
			// Show sum if there are more than 2 items.
			else {
				final var per = new ArrayList<Item.RedeemedCoupons>();

				var cashback = 0.0;
				for (var i = 0; i < mScan.RedeemedCoupons.size(); ++i) {
					cashback += mScan.RedeemedCoupons.get(i).getRedeemedCashback();
				}

				per.add(new Item.RedeemedCoupons(mScan.RedeemedCoupons.size(),
					cashback > 0 ? new LocalizablePrice(cashback) : null));
				args.putParcelableArrayList("io.dranotro.loyalty.REDEEMED_COUPONS", per);
			}
		}

		final var fullscreen = new Intent(this, FullscreenRedemptionActivity.class);
		fullscreen.putExtras(args);
		// An OK result from this request continues to the questions or thanks step.
		startActivityForResult(fullscreen, REQUEST_FULLSCREEN);
	}

	private static final int REQUEST_FULLSCREEN = 13;

	@Override protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == REQUEST_FULLSCREEN && resultCode == Activity.RESULT_OK) {
			continueWorkflow(true);
		}
	}

	/**
	 * With no questions, shows a thanks dialog that finishes the screen on OK. Otherwise it opens
	 * the questions screen without finishing this one, adding the timestamp only for an earlier
	 * stored scan.
	 */
	void continueWorkflow(final boolean homeAsBack) {
		if (mScan.Questions == null || mScan.Questions.length <= 0) {
			final var builder = new AlertDialog.Builder(this)
				.setTitle(mScan.LoyaltyProgramName)
				.setMessage(R.string.scanner_thanks)
				.setPositiveButton(R.string.ok, (dialog, which) -> finish())
				.setCancelable(false);

			builder.show();
			return;
		}

		// Otherwise, ask the questions.
		final var questions = new Intent(this, QuestionsActivity.class);
		questions.putExtra("com.dranotro.android.BARCODE_SCAN", Parcels.wrap(mScan));
		questions.putExtra("com.dranotro.android.DRANOTRO_SCAN_ID", mDranotroScanId);
		questions.putExtra("com.dranotro.android.HOME_AS_BACK", homeAsBack);

		if (mTimestamp > -1) {
			questions.putExtra("com.dranotro.android.TIMESTAMP", mTimestamp);
		}

		startActivity(questions);
	}
}
