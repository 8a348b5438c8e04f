/*
 * Base activity for payment screens. On creation it reads from the intent extras which payment
 * kind it was started for. It also intercepts back navigation, so that while a subclass keeps
 * paymentInProgress set, pressing back only shows a hint.
 */
package io.dranotro.payment.common

import android.os.Bundle
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat

open class AbstractPaymentProviderActivity : AppCompatActivity() {

    protected var type: Type? = null
        private set

    /**
     * While set, back navigation is blocked and a hint is shown instead
     */
    protected var paymentInProgress: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tries each extra key in turn and keeps the first one present, using the same keys that
        // Provider.startPayment writes. If none is present, type stays null.
        type = IntentCompat.getParcelableExtra(intent, "io.dranotro.payment.common.BALANCE", Type.Balance::class.java)
            ?: IntentCompat.getParcelableExtra(intent, "io.dranotro.payment.common.PREORDER", Type.Preorder::class.java)
            ?: IntentCompat.getParcelableExtra(intent, "io.dranotro.payment.common.TRANSACTION", Type.Transaction::class.java)
            ?: IntentCompat.getParcelableExtra(intent, "io.dranotro.payment.common.PREAUTH", Type.PreAuth::class.java)
            ?: IntentCompat.getParcelableExtra(intent, "io.dranotro.payment.common.WITHDRAW", Type.Withdraw::class.java)
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (paymentInProgress) {
                    Toast.makeText(this@AbstractPaymentProviderActivity, R.string.payment_not_cancelable, Toast.LENGTH_SHORT).show()
                } else {
                    remove()
                    // Removing this callback before re-dispatching lets the default back handling
                    // run. Without the removal, this handler would simply be called again.
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        })
    }
}
