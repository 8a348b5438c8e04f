/*
 * Implements a balance top-up screen where the user types an amount, which is checked against the
 * provider's limits before a payment method is chosen and charged. vetoContentInflate runs first:
 * it picks the balance provider and builds the PaymentManager. The click handler and
 * onActivityResult use both the provider and the manager, so they depend on that assignment having
 * happened. fillContentView then seeds the current balance and a zero charge. Each text edit
 * updates toCharge, which refreshes the UI. The outcome is reported to the parent through
 * setFragmentResult as a Status ordinal.
 */
package io.dranotro.transactions

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope

import com.dranotro.android.R

import io.dranotro.datacollector.DataCollector
import io.dranotro.model.menu.LocalizablePrice
import io.dranotro.model.profile.BalanceProvider
import io.dranotro.payment.PaymentManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChargeFragment : BaseBalanceFragment() {
    /**
     * Sent as its ordinal by setStatus, so receivers decode by position, and reordering these
     * constants changes what each result means.
     */
    enum class Status {
        Success,
        Failure,
        Dismiss,
    }

    companion object {
        const val FRAGMENT_RESULT = "io.dranotro.transactions.ChargeFragment.FRAGMENT_RESULT"
        const val RESULT_STATUS = "io.dranotro.transactions.ChargeFragment.RESULT_STATUS"
    }

    /**
     * Each assignment redraws the UI with the charge and the projected balance, current +
     * toCharge, so the user sees the balance they would end with.
     */
    private var toCharge = LocalizablePrice.EMPTY
        set(toCharge) {
            field = toCharge
            updateUI(toCharge, current + toCharge)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(R.string.balance_charge)

        with(binding.amount) {
            addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                    override fun afterTextChanged(s: Editable) {}
                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        // copy swaps only Amount and keeps the price's other fields, and assigning
                        // the property runs the setter so the preview follows every keystroke.
                        toCharge = toCharge.copy(Amount = amountFromText(s, start, before, count))
                    }
                },
            )
        }

        binding.update.setOnClickListener {
            val limits = balanceProvider.Limits
            // Either bound may be null, or Limits itself may be null, and then that check is
            // skipped. Both comparisons are strict, so an amount exactly at a limit passes. The
            // minimum is tested before the maximum.
            if (limits?.MinChargeAmount != null && toCharge < limits.MinChargeAmount) {
                Toast
                    .makeText(
                        requireContext(),
                        requireContext().getString(
                            R.string.balance_charge_min_amount_s,
                            limits.MinChargeAmount.format(),
                        ), Toast.LENGTH_LONG,
                    ).show()
            } else if (limits?.MaxChargeAmount != null && toCharge > limits.MaxChargeAmount) {
                Toast
                    .makeText(
                        requireContext(),
                        requireContext().getString(
                            R.string.balance_charge_max_amount_s,
                            limits.MaxChargeAmount.format(),
                        ), Toast.LENGTH_LONG,
                    ).show()
            } else {
                // Runs only when within limits; picking an option fires onSelection, which starts
                // the payment with the current toCharge.
                paymentManager.displaySelection()
            }
        }

        lifecycleScope.launch(Dispatchers.IO) {
            // Runs off the main thread; if get returns null nothing is collected.
            DataCollector.get(DataCollector.Variant.Kount)?.collect(requireContext())
        }
    }

    /**
     * Returns true to stop content from being shown: either no usable provider exists, or the
     * payment manager reports it cannot work.
     */
    override fun vetoContentInflate(data: List<BalanceProvider>?): Boolean {
        // Only the first provider is considered; if it has no charge configs, later entries are
        // not tried.
        val provider = data?.firstOrNull()?.takeIf {
            !it.ChargeConfigs.isNullOrEmpty()
        }
        if (provider == null) {
            Toast
                .makeText(
                    requireContext(),
                    R.string.balance_charge_no_config,
                    Toast.LENGTH_LONG,
                ).show()
            setStatus(Status.Failure)
            finish()
            return true
        }
        balanceProvider = provider

        // onFailure only reports the status and keeps the screen open for another attempt, while
        // onSuccess also closes it; cancelling does nothing.
        paymentManager = PaymentManager(
            fragment = this,
            consumerProfileManager = consumerProfileManager,
            paymentOptions = balanceProvider.ChargeConfigs ?: listOf(),
            onSelection = {
                paymentManager.startPayment(balanceProvider.BalanceProviderId, toCharge)
            },
            onSuccess = {
                Toast
                    .makeText(
                        requireContext(),
                        R.string.balance_charge_success,
                        Toast.LENGTH_LONG,
                    ).show()
                setStatus(Status.Success)
                finish()
            },
            onFailure = {
                setStatus(Status.Failure)
            },
            onCancel = {},
        )
        return !paymentManager.isFunctional
    }

    override fun fillContentView(
        view: View,
        data: List<BalanceProvider>?,
    ) {
        // A zero amount built from the balance keeps its other fields, so the sum in the toCharge
        // setter combines like prices; this assignment also draws the first preview.
        current = balanceProvider.Balance
        toCharge = current.copy(0L)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismiss is sent on every destroy, including after a Success or Failure was already sent.
        setStatus(Status.Dismiss)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // Forwards the activity result so payment flows launched by the manager can finish and
        // call back into the callbacks above.
        paymentManager.onActivityResult(requestCode, resultCode, data)
    }

    private fun setStatus(status: Status) {
        setFragmentResult(
            FRAGMENT_RESULT,
            bundleOf(RESULT_STATUS to status.ordinal),
        )
    }
}
