/*
 * Handles preorder payments that need a form. It fetches the form fields for the chosen payment
 * option, then opens FormPaymentActivity with those fields, the option id, the preorder id and the
 * option name as extras. The form screen's outcome is relayed: RESULT_OK is passed on to this
 * activity's caller, and any other result shows a failure toast. This activity finishes in both
 * cases. If the fetch fails or the type is not a preorder, the error is logged, a toast is shown
 * and the activity finishes without a result.
 */
package io.dranotro.payment.form

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import io.dranotro.log.L
import io.dranotro.payment.common.AbstractPaymentProviderActivity
import io.dranotro.payment.common.Payment
import io.dranotro.payment.common.R
import io.dranotro.payment.common.Type
import io.dranotro.payment.common.databinding.ActivityPaymentProviderBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class FormActivity : AbstractPaymentProviderActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityPaymentProviderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.status.setText(R.string.payment_in_progress)
        // Marked in progress before the form fields are requested.
        paymentInProgress = true
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // The local val allows smart-casting. Only Type.Preorder is supported; any other
                // value throws, so the catch block treats it like a failed fetch.
                when (val type = type) {
                    is Type.Preorder -> {
                        // Called on the IO dispatcher. Any exception it throws lands in the catch
                        // block below.
                        val fields =
                            Payment.api.getFormFields(type.paymentOption.PaymentOptionId)
                        val paymentOption = type.paymentOption
                        val preorderId = type.preorderId
                        val intent =
                            Intent(this@FormActivity, FormPaymentActivity::class.java).apply {
                                // These string keys are the contract with FormPaymentActivity, so
                                // renaming one here needs the same change wherever the extras are
                                // read.
                                putExtra(
                                    "io.dranotro.payment.form.fields",
                                    fields
                                )
                                putExtra(
                                    "io.dranotro.payment.form.paymentOptionId",
                                    paymentOption.PaymentOptionId
                                )
                                putExtra(
                                    "io.dranotro.payment.form.preorderId",
                                    preorderId
                                )
                                putExtra(
                                    "io.dranotro.payment.form.title",
                                    paymentOption.Name
                                )
                            }
                        // Request code 0 is the value onActivityResult checks to recognise the
                        // form's result.
                        startActivityForResult(intent, 0)
                    }
                    else -> throw Exception()
                }
            } catch (e: Exception) {
                // If the activity is already closing, the error is neither logged nor shown.
                if (isFinishing) {
                    return@launch
                }
                L.e("Form: Failed to display payment form", e)
                paymentInProgress = false
                withContext(Dispatchers.Main) {
                    Toast.makeText(this@FormActivity, R.string.payment_failed, Toast.LENGTH_LONG).show()
                }
                // No setResult is called, so the caller receives the default RESULT_CANCELED.
                finish()
            }
        }
    }

    /**
     * Relays the outcome of the form screen started with request code 0. Other request codes are
     * ignored and leave this activity open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                // Only the status code is passed on; the form's data intent is not forwarded.
                setResult(Activity.RESULT_OK)
            } else {
                // Any result other than OK shows the failure toast, including the user backing out
                // with RESULT_CANCELED. No result is set, so this activity's caller also receives
                // RESULT_CANCELED.
                lifecycleScope.launch(Dispatchers.Main) {
                    Toast.makeText(this@FormActivity, R.string.payment_failed, Toast.LENGTH_LONG).show()
                }
            }
            // Finishes on both outcomes so the in-progress screen does not stay behind the
            // returned result.
            finish()
        }
    }

    companion object
}
