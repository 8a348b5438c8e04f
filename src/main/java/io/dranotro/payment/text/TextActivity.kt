/*
 * Runs a text payment for a preorder: it shows an in-progress status, then posts the preorder id
 * and payment option id to Payment.api on an IO coroutine. Success sets RESULT_OK and finishes;
 * any exception shows a failure toast and finishes without calling setResult.
 */
package io.dranotro.payment.text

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

class TextActivity : AbstractPaymentProviderActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivityPaymentProviderBinding.inflate(layoutInflater).also { setContentView(it.root) }

        binding.status.setText(R.string.payment_in_progress)

        // Set before the coroutine starts and cleared on both exits, so the flag spans the whole
        // request.
        paymentInProgress = true

        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // Only Preorder reaches the API; Balance, Transaction and every other type throw
                // at once and end in the catch branch.
                when (val type = type) {
                    is Type.Balance -> throw Exception()
                    is Type.Preorder -> Payment.api.postTextPreorder(type.preorderId, type.paymentOption.PaymentOptionId)
                    is Type.Transaction -> throw Exception()
                    else -> throw Exception()
                }

                // Skips result and finish when the activity is already finishing while the request
                // ran.
                if (isFinishing) return@launch
                paymentInProgress = false
                setResult(RESULT_OK)
                finish()
            } catch (e: Exception) {
                if (isFinishing) return@launch
                paymentInProgress = false
                withContext(Dispatchers.Main) { Toast.makeText(this@TextActivity, R.string.payment_failed, Toast.LENGTH_LONG).show() }
                finish()
            }
        }
    }
}
