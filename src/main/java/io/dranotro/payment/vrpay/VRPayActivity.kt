/*
 * Hosts a VRPay checkout. The activity hands a result launcher and its onSuccess and onFailure
 * callbacks to VRPayCheckout, then launches the checkout for the current type in onCreate. Results
 * return through handleResult to one of those callbacks, which clear paymentInProgress and finish.
 * onResume is forwarded to the checkout, and Withdraw types get their own texts.
 */
package io.dranotro.payment.vrpay

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.oppwa.mobile.connect.checkout.meta.CheckoutActivityResultContract
import io.dranotro.log.L
import io.dranotro.payment.common.AbstractPaymentProviderActivity
import io.dranotro.payment.common.R
import io.dranotro.payment.common.Type
import io.dranotro.payment.common.databinding.ActivityPaymentProviderBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VRPayActivity : AbstractPaymentProviderActivity() {
    /**
     * Registered while the activity is being constructed, which activity-result registration
     * requires; the lambda reads checkout only when a result arrives, after the next line has
     * assigned it.
     */
    private val checkoutLauncher = registerForActivityResult(CheckoutActivityResultContract()) { checkout.handleResult(it) }
    private val checkout: VRPayCheckout = VRPayCheckout(lifecycleScope, checkoutLauncher, ::onSuccess, ::onFailure)

    private lateinit var binding: ActivityPaymentProviderBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPaymentProviderBinding.inflate(layoutInflater).also { setContentView(it.root) }

        val type = type

        binding.status.setText(if (type is Type.Withdraw) R.string.payment_withdraw_in_progress else R.string.payment_in_progress)

        // Any exception from checkout.launch is logged and shown with the authentication-timeout
        // text before finishing.
        lifecycleScope.launch {
            try {
                paymentInProgress = true
                checkout.launch(type)
            } catch (e: Exception) {
                if (isFinishing) return@launch
                withContext(Dispatchers.Main) {
                    Toast.makeText(this@VRPayActivity, R.string.payment_authentication_timeout, Toast.LENGTH_LONG).show()
                    L.e("VRPay: Error occurred", e)
                }
                finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        checkout.onResume()
    }

    fun onSuccess(intent: Intent?) {
        paymentInProgress = false
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Returns early when already finishing. Canceled shows a withdraw or generic text, VRPay shows
     * its own message, and Error logs it and shows a failure text.
     */
    internal fun onFailure(failure: VRPayCheckout.Failure) {
        if (isFinishing) return

        when (failure) {
            is VRPayCheckout.Failure.Canceled -> Toast.makeText(this, if (type is Type.Withdraw) R.string.payment_withdraw_canceled else R.string.payment_canceled, Toast.LENGTH_SHORT).show()
            is VRPayCheckout.Failure.VRPay -> Toast.makeText(this, failure.message, Toast.LENGTH_SHORT).show()
            is VRPayCheckout.Failure.Error -> {
                L.e("VRPay: Error occurred", failure.error)
                Toast.makeText(this, if (type is Type.Withdraw) R.string.payment_withdraw_failed else R.string.payment_failed, Toast.LENGTH_LONG).show()
            }
        }

        paymentInProgress = false
        finish()
    }
}
