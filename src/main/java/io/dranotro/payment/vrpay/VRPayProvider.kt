/*
 * When the content provider is created during process startup, it registers VRPay with Payment as
 * a Provider built from 6 and VRPayActivity. That Provider names a preferences label and opens
 * VRPayPreferencesActivity from the given activity.
 */
package io.dranotro.payment.vrpay

import android.content.Intent
import androidx.activity.ComponentActivity
import io.dranotro.common.NoOpContentProvider
import io.dranotro.payment.common.Payment
import io.dranotro.payment.common.Provider

internal class VRPayProvider : NoOpContentProvider() {
  override fun onCreate(): Boolean {
    Payment.registerProvider(
      object :
        Provider(
          6,
          VRPayActivity::class.java,
        ) {
        override val preferencesResId: Int? = R.string.payment_settings_vrpay

        override fun openPreferences(activity: ComponentActivity) =
          activity.startActivity(Intent(activity, VRPayPreferencesActivity::class.java))
      }
    )
    return true
  }
}
