package io.dranotro.payment

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.dranotro.android.AppRun
import com.dranotro.android.R
import com.dranotro.android.Screens
import com.dranotro.android.SplashActivity
import com.dranotro.android.Views
import io.dranotro.account.CardScannerFragment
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
    @get:Rule val backend = BackendRule()

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /** Registers and links [card] through the home's card-link quick action, as its camera reads the card. */
    private fun startWithCard(card: String): SplashActivity {
        AppRun.onboarded()
        val app = AppRun.start()
        Screens.click(app, "Link customer card") // the home's balance card
        app.findViewById<EditText>(R.id.account_register_username)!!.setText("pay${System.nanoTime()}@example.com")
        app.findViewById<EditText>(R.id.account_register_password)!!.setText("secret123")
        app.findViewById<View>(R.id.account_register_email)!!.performClick()
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRun.idle()
        (AppRun.currentFragment(app) as? CardScannerFragment)?.onDecode("https://card-portal.example/cc/$card")
            ?: app.findViewById<EditText>(R.id.token)!!.setText(card)
        AppRun.idle()
        app.findViewById<View>(R.id.link)!!.performClick()
        AppRun.idle()
        return app
    }

    /** Picks [option] in the payment method dialog and lets the provider's activity run, handing its result back as the system does. */
    private fun pay(app: SplashActivity, option: String) {
        while (shadowOf(app).nextStartedActivityForResult != null) Unit // what was started before
        val list = dialog().listView
        val index = (0 until list.adapter.count).first { Screens.texts(list.adapter.getView(it, null, list)).contains(option) }
        list.performItemClick(list.adapter.getView(index, null, list), index, 0)
        AppRun.idle()
        val started = shadowOf(app).nextStartedActivityForResult
        @Suppress("UNCHECKED_CAST")
        val provider = Robolectric.buildActivity(Class.forName(started.intent.component!!.className) as Class<Activity>, started.intent).setup().get()
        AppRun.idle()
        shadowOf(app).receiveResult(started.intent, shadowOf(provider).resultCode, shadowOf(provider).resultIntent)
        AppRun.idle()
    }

    @Test
    fun chargeTheBalanceThenSeeItInTheTransactions() {
        val app = startWithCard("4100000000000001")
        app.findViewById<View>(R.id.drawer_item_transactions)!!.performClick()
        AppRun.idle()
        assertTrue(AppRun.currentFragment(app) is ScansFragment)
        assertTrue("€12.50" in Screens.texts(app))
        app.findViewById<View>(R.id.charge)!!.performClick()
        AppRun.idle()
        val charge = AppRun.currentFragment(app) as ChargeFragment
        val amount = app.findViewById<EditText>(R.id.amount)!!
        amount.setText("300")
        app.findViewById<View>(R.id.update)!!.performClick()
        assertEquals(app.getString(R.string.balance_charge_min_amount_s, "€5.00"), ShadowToast.getTextOfLatestToast())
        amount.setText("2000")
        app.findViewById<View>(R.id.update)!!.performClick()
        pay(app, "Test payment") // declined
        assertEquals(app.getString(R.string.payment_failed), ShadowToast.getTextOfLatestToast())
        assertTrue(AppRun.currentFragment(app) === charge)
        backend.standIn.paymentsSucceed = true
        app.findViewById<View>(R.id.update)!!.performClick()
        pay(app, "Test payment")
        assertEquals(app.getString(R.string.balance_charge_success), ShadowToast.getTextOfLatestToast())
        assertTrue(backend.standIn.requests.any { it.path == "Payments/DummyBalance?balanceProviderId=1&amountInCents=2000" && it.status == 200 })
        assertTrue(AppRun.currentFragment(app) is ScansFragment)
        assertTrue("€32.50" in Screens.texts(app))
    }

    @Test
    fun paymentQrShowsTheTokenBalanceAndARotatingCode() {
        val app = startWithCard("4100000000000002")
        app.findViewById<View>(R.id.drawer_item_payment_qr)!!.performClick() // hidden in this brand's drawer; the home's quick action opens it too
        AppRun.idle()
        val qr = AppRun.currentFragment(app) as PaymentQrFragment
        AppRun.idle(5)
        assertTrue(Screens.texts(app).containsAll(listOf("Balance: €12.50", "Show this code at the checkout.")))
        assertTrue(Screens.texts(app).any { Regex("\\d{3} \\d{3} \\d{2} \\d{2}").matches(it) }) // the short token
        // The QR holds the one-time code of the short (30 s) step for this profile's token.
        val code = ViewModelProvider(qr)[PaymentQrViewModel::class.java].otp!!
        assertTrue(code.startsWith("A06") && code.endsWith("QP"))
        assertEquals(1f, app.window.attributes.screenBrightness)
    }
}
