/*
 * Shows a scanned bill's amount and lets the user set a tip (a preset percentage, a typed tip or a
 * typed total) and pick a payment provider, then starts the payment. The bill arrives in the
 * launching intent as a parcelled BarcodeScan plus a local scan row id. Amount and tip are kept as
 * integer cents in fields that every tip handler shares, and updateTipUI renders them again after
 * each change. Confirming first reports the payment start to the backend and then hands a
 * transaction to the chosen provider, whose result arrives in onActivityResult. Success stores the
 * paid scan and moves on to RedemptionActivity, while a cancellation either continues or drops the
 * local scan depending on IsFinal.
 */
package com.dranotro.android.payment;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;

import com.dranotro.android.R;
import com.dranotro.android.content.Database;
import com.dranotro.android.content.DatabaseHelper;
import com.dranotro.android.databinding.PaymentOverviewBinding;
import com.dranotro.android.qnipser.RedemptionActivity;
import com.dranotro.android.utils.BackActivity;
import com.dranotro.android.utils.BackgroundDialog;
import com.dranotro.android.utils.L;
import com.dranotro.android.utils.Utils;
import com.dranotro.android.utils.backend.NetworkException;
import com.dranotro.android.utils.backend.content.BarcodeScan;
import com.dranotro.android.utils.backend.content.PaymentOptions;

import io.dranotro.Keyboards;
import io.dranotro.api.AppsApi;
import io.dranotro.api.Calls;
import io.dranotro.common.Contexts;
import io.dranotro.common.Dates;
import io.dranotro.model.payment.PaymentOption;
import io.dranotro.moshi.Lexi;
import io.dranotro.payment.PaymentProviderAdapter;
import io.dranotro.payment.common.Payment;
import io.dranotro.payment.common.Provider;
import io.dranotro.payment.common.Type;
import io.dranotro.worker.Worker;

import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.Locale;

import kotlin.Pair;

import org.parceler.Parcels;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Displays an overview of the tip and total price.
 */
public class PaymentOverviewActivity extends BackActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Rows pair a PaymentOption with its Provider. A row whose Provider half is null is rejected
     * as unavailable in onPaymentConfirmClick.
     */
    private PaymentProviderAdapter mAdapter;
    private SharedPreferences mPreferences;
    private AppsApi mApi;
    private BarcodeScan mScan;
    /**
     * Row id of the scan in the local database, 0 when the intent carried none. It is used to
     * update the row on success or to delete it on a non-final cancel.
     */
    private long mDranotroScanId;
    /**
     * Payment id with the checksum suffix from PaymentUtils.enhanceWithChecksum. The raw id stays
     * in mPaymentOptions for cancellation, because PaymentUtils adds the suffix itself there.
     */
    private String mPaymentId;
    /**
     * Bill amount and tip are held in integer cents so that sums and comparisons avoid
     * floating-point drift. They are converted back to currency units only for display and
     * storage.
     */
    private int mAmountInCents;
    private int mTipInCents;
    /**
     * Preset tip percentages from resources. They are added as radio buttons in array order, which
     * is how onCheckedChanged maps a checked child's index back to its percentage.
     */
    private int[] mTipPredefinedValues;
    /**
     * Provider chosen at confirm time, read again in onActivityResult.
     */
    private Pair<PaymentOption, Provider> mPaymentProvider;
    private PaymentOptions mPaymentOptions;

    private PaymentOverviewBinding binding;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses go to BackPressCallback, which asks for confirmation before cancelling the
        // payment.
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(true, this));

        binding = PaymentOverviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        mTipPredefinedValues = getResources().getIntArray(R.array.payment_tip_predefined);

        binding.confirm.setOnClickListener(this::onPaymentConfirmClick);
        Arrays.asList(binding.tip, binding.tipIcon).forEach(v -> v.setOnClickListener(this::onPaymentTipClick));
        Arrays.asList(binding.total, binding.totalIcon).forEach(v -> v.setOnClickListener(this::onPaymentTotalClick));
        Arrays.asList(binding.tipCustom, binding.totalCustom)
            .forEach(v -> v.setOnEditorActionListener(this::onPaymentCustomEditorAction));

        mPreferences = Contexts.getPreferences(this);

        final var intent = getIntent();

        mScan = Parcels.unwrap(intent.getParcelableExtra("com.dranotro.android.BARCODE_SCAN"));
        mDranotroScanId = intent.getLongExtra("com.dranotro.android.DRANOTRO_SCAN_ID", 0);
        mApi = Contexts.getBackend(this).getApi();

        mPaymentOptions = mScan.PaymentOptions;
        mPaymentId = PaymentUtils.enhanceWithChecksum(mPaymentOptions.DranotroPaymentId);
        // Rounding rather than casting matters here: 0.29 * 100 is 28.999999999999996 in double,
        // which a plain cast would turn into 28 cents, while Math.round gives 29.
        mAmountInCents = (int) Math.round(mPaymentOptions.Amount * 100);
        mTipInCents = (int) Math.round(mPaymentOptions.TipHeight * 100);

        // Adds up the quantity of every transaction position. The count stays 0 when the scan has
        // no transaction data.
        int totalQuantuty = 0;
        if (mScan.TransactionRequestData != null ) {
            final var positions = mScan.TransactionRequestData.getTransaction().getPositions();
            for (int i = 0, j = positions.size(); i < j; i++) {
                totalQuantuty += positions.get(i).getAmount();
            }
        }
        // The bill date is read as UTC before formatting.
        binding.meta.setText(getString(
            R.string.payment_meta_s,
            mScan.BillId,
            Dates.format(Dates.toLocalDateTime(mScan.BillDate, ZoneOffset.UTC)),
            totalQuantuty
        ));
        binding.scanDetails.initFor(mScan.TransactionRequestData, 0.0, false);

        // Create predefined tip UI.
        binding.tipPredefined.setOnCheckedChangeListener(this);
        final var inflater = getLayoutInflater();
        // One radio button per preset percentage, added in the same order as mTipPredefinedValues.
        for (int value : mTipPredefinedValues) {
            final var button = (RadioButton) inflater.inflate(R.layout.payment_tip_predefined, binding.tipPredefined, false);
            button.setText(getString(R.string.percent_d, value));
            binding.tipPredefined.addView(button);
        }
        // The first render shows the tip taken from TipHeight, before the user has chosen
        // anything.
        updateTipUI();

        mAdapter = new PaymentProviderAdapter(this, Payment.INSTANCE.enhance(mPaymentOptions.Providers));
        binding.provider.setAdapter(mAdapter);

        // Restore previously selected provider.
        final var lastPaymentProviderId = mPreferences.getLong("com.dranotro.android.PAYMENT_PROVIDER_ID", 0);
        // Selects the row whose item id matches the stored provider id. When nothing matches, for
        // example when no id has been stored yet, the spinner keeps its default selection.
        for (int i = 0, j = mAdapter.getCount(); i < j; i++) {
            if (mAdapter.getItemId(i) == lastPaymentProviderId) {
                binding.provider.setSelection(i);
                break;
            }
        }
    }

    @Override
    public void onCheckedChanged(final RadioGroup group, final int checkedId) {
        // clearCheck() in the tip and total click handlers fires this listener with -1. Returning
        // early keeps the custom field the user just opened visible and leaves the tip unchanged.
        if (checkedId == -1) {
            return;
        }

        binding.tipCustom.setVisibility(View.GONE);
        binding.tip.setVisibility(View.VISIBLE);

        for (int i = 0, j = binding.tipPredefined.getChildCount(); i < j; i++) {
            if (binding.tipPredefined.getChildAt(i).getId() == checkedId) {
                // Tip as a share of the bill in cents. For example, 10 % of 2345 cents is 10 / 100
                // * 2345 = 234.5, which rounds to 235.
                mTipInCents = Math.round(mTipPredefinedValues[i] / 100f * mAmountInCents);
                updateTipUI();
                break;
            }
        }

        Keyboards.hideKeyboard(binding.tipCustom);
    }

    /**
     * Puts the tip row into edit mode and returns the total row to display mode, so only one
     * custom field is open at a time. The preset selection is cleared because a typed tip replaces
     * it.
     */
    private void onPaymentTipClick(final View v) {
        binding.tipPredefined.clearCheck();
        binding.tip.setVisibility(View.GONE);
        binding.tipCustom.setVisibility(View.VISIBLE);
        binding.total.setVisibility(View.VISIBLE);
        binding.totalCustom.setVisibility(View.GONE);
        binding.tipCustom.requestFocusFromTouch();
        Keyboards.showKeyboard(binding.tipCustom);
    }

    /**
     * Mirror of onPaymentTipClick for the total: the total row is edited, the tip row goes back to
     * display mode, and the preset selection is cleared.
     */
    private void onPaymentTotalClick(final View v) {
        binding.tipPredefined.clearCheck();
        binding.tip.setVisibility(View.VISIBLE);
        binding.tipCustom.setVisibility(View.GONE);
        binding.total.setVisibility(View.GONE);
        binding.totalCustom.setVisibility(View.VISIBLE);
        binding.totalCustom.requestFocusFromTouch();
        Keyboards.showKeyboard(binding.totalCustom);
    }

    /**
     * Any editor action, Enter included, commits the typed value. Returning true consumes the
     * event.
     */
    private boolean onPaymentCustomEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        updateCustomInputs();
        return true;
    }

    /**
     * Commits whichever custom field is visible. If the input can't be parsed, the error is logged
     * and mTipInCents keeps its old value. The field still closes, and updateTipUI then refills it
     * from the kept value.
     */
    private void updateCustomInputs() {
        if (binding.tipCustom.getVisibility() == View.VISIBLE) {
            final var input = binding.tipCustom.getText().toString();
            try {
                mTipInCents = (int) Math.round(Double.parseDouble(input) * 100);
            } catch (final NumberFormatException e) {
                L.e("Could not parse input", e);
            }

            binding.tipCustom.setVisibility(View.GONE);
            binding.tip.setVisibility(View.VISIBLE);
        }

        if (binding.totalCustom.getVisibility() == View.VISIBLE) {
            final var input = binding.totalCustom.getText().toString();
            try {
                int totalInCents = (int) Math.round(Double.parseDouble(input) * 100);

                // A typed total becomes a tip. For example, 25.00 on a 23.45 bill gives 2500 -
                // 2345 = 155 cents. A total below the bill sets the tip to 0 and shows the minimum
                // amount in a toast.
                if (totalInCents >= mAmountInCents ) {
                    mTipInCents = totalInCents - mAmountInCents;
                } else {
                    mTipInCents = 0;
                    Toast.makeText(this, getString(R.string.payment_total_amount_too_low, Utils.formatCurrency((double)mAmountInCents / 100)), Toast.LENGTH_LONG).show();
                }
            } catch (final NumberFormatException e) {
                L.e("Could not parse input", e);
            }

            binding.totalCustom.setVisibility(View.GONE);
            binding.total.setVisibility(View.VISIBLE);
        }

        updateTipUI();
        Keyboards.hideKeyboard(binding.tipCustom);
    }

    /**
     * Fills both the display labels and the edit fields from the cent values. The edit fields are
     * formatted with two decimals in the German locale, and the decimal comma is then swapped for
     * a dot, so that Double.parseDouble in updateCustomInputs can read the prefilled text back.
     * For example, 1.5 becomes "1,50" and then "1.50".
     */
    private void updateTipUI() {
        final var tip = mTipInCents / 100d;
        binding.tip.setText(String.format(Locale.GERMANY, "+ %s", Utils.formatCurrency(tip)));
        binding.tipCustom.setText(String.format(Locale.GERMANY, "%.2f", tip).replace(',', '.'));

        final var total = (mAmountInCents + mTipInCents) / 100d;
        binding.total.setText(Utils.formatCurrency(total));
        binding.totalCustom.setText(String.format(Locale.GERMANY, "%.2f", total).replace(',', '.'));
    }

    /**
     * Commits any custom field that is still open, so the amount charged matches what was typed
     * even though it wasn't confirmed. Nothing happens when no row is selected, and a toast
     * appears when the row's provider is null. The option id is saved before the payment starts.
     */
    void onPaymentConfirmClick(final View v) {
        if (binding.tipCustom.getVisibility() == View.VISIBLE || binding.totalCustom.getVisibility() == View.VISIBLE) {
            updateCustomInputs();
        }

        mPaymentProvider = (Pair<PaymentOption, Provider>) mAdapter.getItem(binding.provider.getSelectedItemPosition());
        if (mPaymentProvider == null) {
            return;
        }

        if (mPaymentProvider.getSecond() == null) {
            Toast.makeText(this, getString(R.string.payment_provider_unavailable, mPaymentProvider.getFirst().getName()), Toast.LENGTH_LONG).show();
            return;
        }

        // Remember last selected provider.
        final var preferencesEditor = mPreferences.edit();
        // Saved under the same key that onCreate reads to restore the selection.
        preferencesEditor.putLong("com.dranotro.android.PAYMENT_PROVIDER_ID", mPaymentProvider.getFirst().getIdentifier());
        preferencesEditor.apply();

        // Mark payment as started.
        new BackgroundDialog<Void>(this) {
            @Override
            protected Void loadInBackground() throws Exception {
                return Calls.unwrap(mApi.postStartPayment(mPaymentId));
            }

            // The transaction carries the checksummed payment id and bill plus tip in cents, in
            // EUR. The provider is launched only from this callback, after the start call has been
            // made.
            @Override
            protected void onResult(Void result) {
                // Request payment authorisation.
                mPaymentProvider.getSecond().startPayment(PaymentOverviewActivity.this, new Type.Transaction(
                    mPaymentProvider.getFirst(), mScan.StoreId, mPaymentId,
                    mAmountInCents + mTipInCents, "EUR"
                ));
            }

            @Override
            protected void onError(final Exception e) {
                // A network error shows only a toast and keeps the user here, so they can try
                // again. Any other error is handled as a cancellation: the backend cancel is sent
                // and the cancel dialog is shown.
                if (e instanceof NetworkException) {
                    Toast.makeText(mContext, R.string.no_network, Toast.LENGTH_LONG).show();
                } else {
                    PaymentOverviewActivity.this.onPaymentCanceled();
                }
            }
        };
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // mPaymentProvider is set only in onPaymentConfirmClick and isn't saved with the instance
        // state. If it is null here, it is read again from the spinner's current selection.
        if (mPaymentProvider == null) {
            mPaymentProvider = (Pair<PaymentOption, Provider>) mAdapter.getItem(binding.provider.getSelectedItemPosition());
        }

        // Any result other than RESULT_OK, a user cancel included, is treated as a failure.
        if (resultCode == RESULT_OK) {
            onPaymentSuccess();
        } else {
            L.e(mPaymentProvider.getFirst().getName() + ": Unsuccessful");

            // The failure is reported without waiting for an answer. Both callbacks are empty, so
            // a failed report is neither retried nor shown, and the user stays here and can
            // confirm again.
            mApi.postPaymentFailure(
                mPaymentId,
                mPaymentProvider.getFirst().getIdentifier()
            ).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(final Call<Void> call, final Response<Void> response) {}

                @Override
                public void onFailure(final Call<Void> call, final Throwable t) {}
            });
        }
    }

    /**
     * Writes the chosen provider and the tip into the scan. It then stores the scan as JSON,
     * together with the paid amount (BillTotalValue plus tip, in currency units), in the local
     * scan row. After that it starts the background worker and moves on.
     */
    private void onPaymentSuccess() {
        mScan.PaymentOptions.ProviderId = mPaymentProvider.getFirst().getIdentifier();
        mScan.PaymentOptions.TipHeight = mTipInCents / 100d;

        // Remember what we paid.
        final var database = Database.getInstance(this).getWritableDatabase();
        final var adapter = Lexi.Moshi.adapter(BarcodeScan.class);
        final var values = new ContentValues();
        values.put("amount", mScan.BillTotalValue+ mScan.PaymentOptions.TipHeight);
        values.put("scan_result", adapter.toJson(mScan));
        DatabaseHelper.updateDranotroScan(database, mDranotroScanId, values);

        // Run the background worker after the local changes.
        Worker.async(this, "Me");

        continueWorkflow();
    }

    /**
     * Sends the backend cancel in the background, then shows a dialog that can't be dismissed. Its
     * only button continues through continueWorkflowOnFailure.
     */
    private void onPaymentCanceled() {
        cancelPayment();

        new AlertDialog.Builder(this)
                .setTitle(R.string.payment)
                .setMessage(io.dranotro.payment.common.R.string.payment_canceled)
                .setPositiveButton(R.string.ok, (dialog, which) -> continueWorkflowOnFailure())
                .setCancelable(false)
                .show();
    }

    private void cancelPayment() {
        // Passes the raw id, because PaymentUtils.cancelPayment adds the checksum itself.
        PaymentUtils.cancelPaymentAsync(this, mPaymentOptions.DranotroPaymentId);
    }

    /**
     * A final scan still goes on to redemption after a cancelled payment. Otherwise the local scan
     * row is deleted and the back stack is cleared.
     */
    private void continueWorkflowOnFailure() {
        if (mScan.IsFinal) {
            continueWorkflow();
        } else {
            final var database = Database.getInstance(this).getWritableDatabase();
            DatabaseHelper.deleteDranotroScan(database, mDranotroScanId);

            Contexts.clearBackstack(this);
            Keyboards.hideKeyboard(binding.tipCustom);
        }
    }

    /**
     * Passes the scan, with any updated payment options, and its row id to RedemptionActivity. It
     * then finishes this activity so that Back doesn't return to the overview.
     */
    private void continueWorkflow() {
        final var intent = new Intent(this, RedemptionActivity.class);
        intent.putExtra("com.dranotro.android.BARCODE_SCAN", Parcels.wrap(mScan));
        intent.putExtra("com.dranotro.android.DRANOTRO_SCAN_ID", mDranotroScanId);
        startActivity(intent);
        finish();
        Keyboards.hideKeyboard(binding.tipCustom);
    }

    /**
     * Replaces the default back action with a yes/no dialog whose message depends on IsFinal.
     * "Yes" cancels the payment and takes the cancel path. "No" has a null listener, so it only
     * closes the dialog.
     */
    private class BackPressCallback extends OnBackPressedCallback {
        /**
         * Context for the dialog builder; onCreate passes the activity itself.
         */
        private final Context context;

        private BackPressCallback(boolean enabled, Context context) {
            super(enabled);
            this.context = context;
        }

        @Override
        public void handleOnBackPressed() {
            final var builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.payment);

            if (mScan.IsFinal) {
                builder.setMessage(R.string.payment_cancel_final);
            } else {
                builder.setMessage(R.string.payment_cancel);
            }

            builder.setPositiveButton(R.string.yes, (dialog, which) -> {
                cancelPayment();
                continueWorkflowOnFailure();
            });

            builder.setNegativeButton(R.string.no, null);

            builder.show();
        }
    }
}
