/*
 * Robolectric tests that drive the app through its screens against the backend of BackendRule. One
 * test charges the balance, pays, answers a push about the new transaction and opens an unknown
 * transaction. The other checks what the payment QR screen shows. Each step clicks a view and then
 * calls AppRun.idle so the queued work runs before the next assertion. The rule's paymentsSucceed
 * flag decides whether payments are declined, and its request log shows which calls the backend
 * answered.
 */
package io.dranotro.payment

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.test.platform.app.InstrumentationRegistry
import com.dranotro.android.content.DatabaseHelper
import com.google.firebase.messaging.RemoteMessage
import io.dranotro.firebase.fcm.FcmService
import io.dranotro.transactions.LoadingActivity
import com.dranotro.android.AppRun
import com.dranotro.android.Orders
import com.dranotro.android.R
import com.dranotro.android.Screens
import com.dranotro.android.Views
import io.dranotro.backendstandin.BackendRule
import io.dranotro.transactions.ChargeFragment
import io.dranotro.transactions.PaymentQrFragment
import io.dranotro.transactions.ScansFragment
import io.dranotro.transactions.paymentqr.PaymentQrViewModel
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Jobs 49-55: paying, the balance, the payment QR. */
@RunWith(RobolectricTestRunner::class)
class PaymentJobsTest {
    /**
     * Each test gets this backend. The tests set its paymentsSucceed flag and read its requests
     * list.
     */
    @get:Rule val backend = BackendRule()

    /**
     * Throws ClassCastException if the newest dialog is not an AlertDialog.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun chargeTheBalanceThenSeeItInTheTransactions() {
        // The card starts with €12.50, as the assertion below expects.
        val app = Orders.startWithCard("4100000000000001")
        app.findViewById<View>(R.id.drawer_item_transactions)!!.performClick()
        AppRun.idle()
        assertTrue(AppRun.currentFragment(app) is ScansFragment)
        assertTrue("€12.50" in Screens.texts(app))
        app.findViewById<View>(R.id.charge)!!.performClick()
        AppRun.idle()
        val charge = AppRun.currentFragment(app) as ChargeFragment
        val amount = app.findViewById<EditText>(R.id.amount)!!
        // The amount is in cents: 300 is €3.00, below the €5.00 minimum, so the min-amount toast
        // appears and nothing is paid.
        amount.setText("300")
        app.findViewById<View>(R.id.update)!!.performClick()
        assertEquals(app.getString(R.string.balance_charge_min_amount_s, "€5.00"), ShadowToast.getTextOfLatestToast())
        amount.setText("2000")
        app.findViewById<View>(R.id.update)!!.performClick()
        // paymentsSucceed is still false, so the payment is declined and the same ChargeFragment
        // instance stays on screen.
        Orders.pay(app, "Test payment") // declined
        assertEquals(app.getString(R.string.payment_failed), ShadowToast.getTextOfLatestToast())
        assertTrue(AppRun.currentFragment(app) === charge)
        backend.standIn.paymentsSucceed = true
        app.findViewById<View>(R.id.update)!!.performClick()
        Orders.pay(app, "Test payment")
        assertEquals(app.getString(R.string.balance_charge_success), ShadowToast.getTextOfLatestToast())
        // The request carries the entered 2000 cents unchanged.
        assertTrue(backend.standIn.requests.any { it.path == "Payments/DummyBalance?balanceProviderId=1&amountInCents=2000" && it.status == 200 })
        assertTrue(AppRun.currentFragment(app) is ScansFragment)
        // 12.50 plus the 20.00 charged gives 32.50.
        assertTrue("€32.50" in Screens.texts(app))
        // Opened again later (its start syncs the transactions), the backend's push of that change loads the
        // transaction and shows it in the list.
        val later = AppRun.start()
        // The highest balance_transaction_id in qnipsscans is the transaction the fresh start just
        // synced.
        val transactionId = DatabaseHelper.query(AppRun.context, "SELECT MAX(balance_transaction_id) FROM qnipsscans").use { it.moveToFirst(); it.getLong(0) }
        // The data bundle names that transaction under BalanceTransactionId, with the formatted
        // amount as the body argument.
        Robolectric.setupService(FcmService::class.java).onMessageReceived(RemoteMessage(bundleOf("gcm.n.e" to "1", "OpId" to "9",
            "BalanceTransactionId" to "$transactionId", "gcm.n.body_loc_args" to "[\"20,00 €\"]")))
        AppRun.idle()
        // Confirming the push dialog makes the app start LoadingActivity for a result.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRun.idle()
        // Robolectric only records the start, so the test builds LoadingActivity from that intent
        // itself.
        val started = shadowOf(later).nextStartedActivityForResult
        val system = InstrumentationRegistry.getInstrumentation() // covers the app with the activity and back
        // The pause and resume around the loading activity mimic it covering the app. Its result
        // is delivered before onResume, as on a device.
        system.callActivityOnPause(later)
        val loading = Robolectric.buildActivity(LoadingActivity::class.java, started.intent).setup().get()
        Views.until { loading.isFinishing }
        // The loading activity's result code and data go back to the opener as its activity
        // result.
        shadowOf(later).receiveResult(started.intent, shadowOf(loading).resultCode, shadowOf(loading).resultIntent)
        system.callActivityOnResume(later)
        Views.until { AppRun.currentFragment(later) is ScansFragment }
        // The transaction was fetched by the id from the push.
        assertTrue(backend.standIn.requests.any { it.path == "v2/BalanceTransactions?id=$transactionId" && it.status == 200 })
        // A transaction the backend doesn't know ends the screen with the backend's message.
        val unknown = Robolectric.buildActivity(LoadingActivity::class.java, Intent(started.intent).putExtra("io.dranotro.BALANCE_TRANSACTION_ID", 1L)).setup().get()
        Views.until { unknown.isFinishing }
        assertEquals("No such transaction", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun paymentQrShowsTheTokenBalanceAndARotatingCode() {
        val app = Orders.startWithCard("4100000000000002")
        app.findViewById<View>(R.id.drawer_item_payment_qr)!!.performClick() // hidden in this brand's drawer; the home's quick action opens it too
        AppRun.idle()
        val qr = AppRun.currentFragment(app) as PaymentQrFragment
        AppRun.idle(5)
        assertTrue(Screens.texts(app).containsAll(listOf("Balance: €12.50", "Show this code at the checkout.")))
        assertTrue(Screens.texts(app).any { Regex("\\d{3} \\d{3} \\d{2} \\d{2}").matches(it) }) // the short token
        // The QR holds the one-time code of the short (30 s) step for this profile's token.
        val code = ViewModelProvider(qr)[PaymentQrViewModel::class.java].otp!!
        // Only the fixed prefix and suffix are checked, because the middle changes with each time
        // step.
        assertTrue(code.startsWith("A06") && code.endsWith("QP"))
        // The window's brightness is set to full while the code is shown.
        assertEquals(1f, app.window.attributes.screenBrightness)
    }
}
