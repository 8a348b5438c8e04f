// Stand-in for the OPPWA mobile payment SDK (not served by the package registry here), for runs and tests here.
package com.oppwa.mobile.connect.checkout.meta

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.oppwa.mobile.connect.provider.Transaction
import com.oppwa.mobile.connect.provider.TransactionType

/**
 * Starts the checkout for the given settings. There is no checkout UI here: the result is given
 * at once (getSynchronousResult), so no activity is started, and it is canceled unless test
 * code set [CheckoutSimulation.paid]. A paid checkout names its payment as the SDK does:
 * "/v1/checkouts/<checkoutId>/payment".
 */
class CheckoutActivityResultContract : ActivityResultContract<CheckoutSettings, CheckoutActivityResult>() {

    override fun createIntent(context: Context, input: CheckoutSettings): Intent =
        Intent(ACTION_CHECKOUT).putExtra(EXTRA_CHECKOUT_ID, input.checkoutId)

    override fun getSynchronousResult(context: Context, input: CheckoutSettings): SynchronousResult<CheckoutActivityResult> =
        SynchronousResult(currentResult(input.checkoutId))

    override fun parseResult(resultCode: Int, intent: Intent?): CheckoutActivityResult = currentResult(intent?.getStringExtra(EXTRA_CHECKOUT_ID))

    private fun currentResult(checkoutId: String?): CheckoutActivityResult {
        if (!CheckoutSimulation.paid || checkoutId == null) return CheckoutActivityResult.canceled()
        return CheckoutActivityResult(false, false, "/v1/checkouts/$checkoutId/payment", Transaction(TransactionType.SYNC))
    }

    companion object {
        /** Action of the intent createIntent returns; nothing handles it. */
        const val ACTION_CHECKOUT = "com.oppwa.mobile.connect.checkout.STAND_IN_CHECKOUT"
        const val EXTRA_CHECKOUT_ID = "com.oppwa.mobile.connect.checkout.CHECKOUT_ID"
    }
}
