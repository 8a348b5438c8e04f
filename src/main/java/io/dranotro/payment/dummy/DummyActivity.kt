/*
 * Runs a payment without any real payment screen. It shows an in-progress status, then makes one
 * API call chosen by the kind of payment held in `type`. On success it closes with RESULT_OK. On
 * failure it shows a toast and closes without a result. The work runs in a coroutine on the IO
 * dispatcher tied to the activity's lifecycle, and paymentInProgress stays true until one of those
 * exits.
 */
package io.dranotro.payment.dummy

import android.app.Activity
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import io.dranotro.payment.common.AbstractPaymentProviderActivity
import io.dranotro.payment.common.Payment
import io.dranotro.payment.common.R
import io.dranotro.payment.common.Type
import io.dranotro.payment.common.databinding.ActivityPaymentProviderBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class DummyActivity : AbstractPaymentProviderActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityPaymentProviderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.status.setText(R.string.payment_in_progress)
        // Set before the coroutine starts, so the flag is already true while the request runs.
        // Both exit paths clear it before finishing, unless the activity is already finishing.
        paymentInProgress = true
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // Binding the property to a local val lets each branch smart-cast it. Any value
                // not matched falls to else, which throws so that the catch block reports it as a
                // failed payment.
                when (val type = type) {
                    is Type.Balance -> {
                        Payment.api.postDummyBalance(
                            type.balanceProviderId,
                            type.amount
                        )
                    }
                    is Type.Preorder -> {
                        Payment.api.postDummyPreorder(
                            type.preorderId
                        )
                    }
                    is Type.Transaction -> {
                        Payment.api.postDummyPayment(
                            type.paymentId,
                            type.amount,
                            type.currencyCode
                        )
                    }
                    is Type.PreAuth -> {
                        // Only the payment option's id is sent for a pre-authorization; no amount
                        // is passed.
                        Payment.api.postDummyPreAuth(
                            type.paymentOption.PaymentOptionId
                        )
                    }
                    is Type.Withdraw -> {
                        Payment.api.postDummyPayout(
                            type.balanceProviderId,
                            type.amount
                        )
                    }
                    else -> throw Exception()
                }
                // If the activity is already closing, for example because the user left during the
                // call, the result is dropped and nothing else happens.
                if (isFinishing) {
                    return@launch
                }
                paymentInProgress = false
                // Success reaches the caller only as RESULT_OK; no data intent is attached.
                setResult(Activity.RESULT_OK)
                finish()
            } catch (e: Exception) {
                if (isFinishing) {
                    return@launch
                }
                paymentInProgress = false
                // The toast has to be shown on the main thread, so the code switches away from the
                // IO dispatcher here.
                withContext(Dispatchers.Main) {
                    Toast.makeText(this@DummyActivity, R.string.payment_failed, Toast.LENGTH_LONG).show()
                }
                // Finishing without calling setResult leaves Android's default RESULT_CANCELED,
                // and that is how the caller sees the failure.
                finish()
            }
        }
    }
}
