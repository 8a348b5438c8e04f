/*
 * Pays a preorder from the user's wallet balance, then finishes with RESULT_OK on success, or
 * shows a toast and finishes on failure. onCreate reads the activity's type: only a Preorder
 * starts startPayment in lifecycleScope, and any other type fails at once. startPayment compares
 * the balance with the amount. When the balance is short, it shows a dialog whose confirm button
 * opens the charge flow; if charging succeeds, it calls startPayment again, so the check repeats
 * with the new balance. The paymentInProgress flag is set on entry and cleared by each ending
 * path.
 */
package io.dranotro.payment.wallet

import android.app.Activity
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope

import dagger.hilt.android.AndroidEntryPoint

import io.dranotro.log.L
import io.dranotro.payment.common.Payment
import io.dranotro.payment.common.Type
import io.dranotro.payment.common.databinding.ActivityPaymentProviderBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class WalletActivity: Hilt_WalletActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityPaymentProviderBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.status.setText(io.dranotro.payment.common.R.string.payment_in_progress)
        // Set before any outcome so the flag stays raised while the coroutine or dialog is
        // pending; success and fail() clear it.
        paymentInProgress = true

        when (val type = type) {
            is Type.Preorder -> {
                val preorderId = type.preorderId
                val amount = type.amount
                val paymentOptionId = type.paymentOption.PaymentOptionId

                lifecycleScope.launch {
                    startPayment(preorderId, amount, paymentOptionId)
                }
            }
            else -> {
                fail()
            }
        }
    }

    suspend fun startPayment(
        preorderId: Long,
        amount: Long,
        paymentOptionId: Long
    ) {
        try {
            // A null balance counts as zero, so any positive amount leads to the charge dialog.
            val balance = WalletProvider.walletService.getBalance(this) ?: 0L
            if (balance < amount) {
                val dialog = AlertDialog.Builder(this)
                    .setTitle(R.string.payment_balance_insufficient)
                    .setMessage(R.string.payment_balance_charge)
                    .setPositiveButton(R.string.payment_balance_charge_confirm) { di, _ ->
                        di.dismiss()
                        lifecycleScope.launch {
                            val charged = WalletProvider.walletService.showBalanceChargeFragment(
                                this@WalletActivity, supportFragmentManager, balance
                            )

                            if (charged) {
                                // The recursive call rechecks the balance; if it still falls short
                                // after charging, the dialog appears again.
                                startPayment(preorderId, amount, paymentOptionId)
                            } else {
                                withContext(Dispatchers.Main) { fail() }
                            }
                        }
                    }
                    .setNegativeButton(R.string.payment_balance_charge_cancel) { di, _ ->
                        di.dismiss()
                        fail()
                    }
                    .setOnCancelListener {
                        fail()
                    }

                withContext(Dispatchers.Main) {
                    dialog.show()
                }

                // Returns without finishing; the activity stays open and in progress until the
                // dialog is answered or cancelled.
                return
            }

            withContext(Dispatchers.IO) {
                Payment.api.postWalletPreorder(preorderId, paymentOptionId)
            }

            // Sets the result and finishes only if the activity is not already finishing.
            if (!isFinishing) {
                paymentInProgress = false
                setResult(Activity.RESULT_OK)
                finish()
            }
        } catch (e: Exception) {
            // Any exception from the balance lookup, dialog setup or preorder call ends in fail().
            L.e("Wallet: Failed to charge wallet", e)

            if (!isFinishing) {
                withContext(Dispatchers.Main) {
                    fail()
                }
            }
        }
    }

    /**
     * Shared exit for every failure path: clears the flag, shows a long toast and closes without
     * setting a result code.
     */
    fun fail() {
        paymentInProgress = false
        Toast.makeText(this, io.dranotro.payment.common.R.string.payment_failed, Toast.LENGTH_LONG).show()
        finish()
    }
}
