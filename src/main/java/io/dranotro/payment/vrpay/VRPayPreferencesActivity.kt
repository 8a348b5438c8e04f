/*
 * Lets the user manage saved VRPay payment registrations through the shared TokenManager, with
 * this activity serving as its adapter. onCreate runs manageTokens on an IO coroutine; the adapter
 * methods fetch or delete registrations through Payment.api or start a new checkout. VRPayCheckout
 * reports the checkout outcome to onSuccess or onFailure, and both close the screen. Any exception
 * from manageTokens shows a timeout toast and also closes it.
 */
package io.dranotro.payment.vrpay

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.oppwa.mobile.connect.checkout.meta.CheckoutActivityResultContract
import com.oppwa.mobile.connect.checkout.meta.CheckoutSettings
import io.dranotro.log.L
import io.dranotro.payment.common.Payment
import io.dranotro.payment.common.R as CommonR
import io.dranotro.payment.common.tokenmanager.TokenManager
import io.dranotro.payment.vrpay.databinding.VrpayPreferencesActivityBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class VRPayPreferencesActivity : AppCompatActivity(), TokenManager.Adapter<VRPayToken> {
  private lateinit var binding: VrpayPreferencesActivityBinding
  /**
   * createToken sets this and nothing clears it; while it is true, the activity stays open after
   * manageTokens returns so the checkout callbacks can close it.
   */
  private var inProgress: Boolean = false

  /**
   * registerForActivityResult must be called before the activity is created, so it runs as a
   * property initializer. The lambda refers to checkout, which is declared below, but it only
   * reads it once a result arrives.
   */
  private val checkoutLauncher: ActivityResultLauncher<CheckoutSettings> =
    registerForActivityResult(CheckoutActivityResultContract()) { result ->
      checkout.handleResult(result)
    }
  private val checkout: VRPayCheckout =
    VRPayCheckout(lifecycleScope, checkoutLauncher, ::onSuccess, ::onFailure)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = VrpayPreferencesActivityBinding.inflate(layoutInflater)
    setContentView(binding.root)
    binding.progressBar.visibility = View.GONE

    lifecycleScope.launch(Dispatchers.IO) {
      try {
        TokenManager(this@VRPayPreferencesActivity, this@VRPayPreferencesActivity).manageTokens()
        if (!inProgress) finish()
      } catch (e: Exception) {
        // If the activity is already closing, no error toast is shown.
        if (isFinishing) return@launch
        withContext(Dispatchers.Main) {
          Toast.makeText(
              this@VRPayPreferencesActivity,
              CommonR.string.payment_authentication_timeout,
              Toast.LENGTH_LONG,
            )
            .show()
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

  override suspend fun createToken() {
    inProgress = true
    showProgress(true)
    checkout.launch(null)
    showProgress(false)
  }

  override suspend fun deleteToken(token: VRPayToken) {
    showProgress(true)
    Payment.api.deleteVRPayRegistration(
      token.raw.EntityId,
      token.raw.Id,
    )
    showProgress(false)
    withContext(Dispatchers.Main) {
      Toast.makeText(this@VRPayPreferencesActivity, R.string.payment_token_deleted, Toast.LENGTH_LONG)
        .show()
    }
    // A deletion ends the screen with RESULT_OK, so each visit deletes at most one token.
    setResult(RESULT_OK)
    finish()
  }

  override suspend fun getTokens(): List<VRPayToken> =
    Payment.api.getVRPayRegistrations().map { VRPayToken(it) }

  /**
   * Callers run on the IO coroutine, and views may only be changed on the main thread.
   */
  private suspend fun showProgress(isVisible: Boolean) {
    withContext(Dispatchers.Main) {
      binding.progressBar.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
  }

  private fun onSuccess(result: Intent?) {
    setResult(RESULT_OK)
    finish()
  }

  private fun onFailure(failure: VRPayCheckout.Failure) {
    // The progress bar may still be visible here because createToken only hides it after
    // checkout.launch returns.
    binding.progressBar.visibility = View.GONE
    Toast.makeText(this, CommonR.string.payment_failed, Toast.LENGTH_LONG).show()
    finish()
  }
}
