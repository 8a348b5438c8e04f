package io.dranotro.payment.wallet

import android.app.Activity
import android.app.Dialog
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
import io.dranotro.menu.preorder.PreorderHistoryFragment
import io.dranotro.transactions.ScansFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Job 51: paying a preorder from the wallet (the customer card's balance), topped up on the way. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class WalletJobsTest {
    @get:Rule val backend = BackendRule()

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog
    private fun texts(dialog: Dialog) = Screens.texts(dialog.window!!.decorView)

    /** Registers and links [card] through the home's card-link quick action, as its camera reads the card. */
    private fun startWithCard(card: String): SplashActivity {
        AppRun.onboarded()
        val app = AppRun.start()
        Screens.click(app, "Link customer card")
        app.findViewById<EditText>(R.id.account_register_username)!!.setText("wallet${System.nanoTime()}@example.com")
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

    /** Orders a Schnitzel (€5.20) of today's lunch from the basket and asks how to pay. */
    private fun orderSchnitzel(app: SplashActivity) {
        app.findViewById<View>(R.id.drawer_item_menu)!!.performClick()
        AppRun.idle()
        Views.tap(dialog().listView, "Lunch")
        Views.tap(app, "Schnitzel")
        Views.tap(app, "Add to basket")
        app.onBackPressedDispatcher.onBackPressed()
        AppRun.idle()
        order(app)
    }

    /** Opens the basket from the menu's basket bar and orders. */
    private fun order(app: SplashActivity) {
        app.findViewById<View>(R.id.basket)!!.performClick()
        AppRun.idle()
        app.findViewById<EditText>(R.id.first_name)!!.setText("Ada")
        app.findViewById<EditText>(R.id.last_name)!!.setText("Lovelace")
        app.findViewById<EditText>(R.id.email)!!.setText("ada${System.nanoTime()}@example.com")
        Screens.click(app, "ORDER NOW")
    }

    /** Picks [option] in the payment method dialog and lets the provider's activity run, handing its result back as the system does. */
    private fun pay(app: SplashActivity, option: String) {
        while (shadowOf(app).nextStartedActivityForResult != null) Unit // what was started before
        Views.tap(dialog().listView, option)
        repeat(10) { if (shadowOf(app).peekNextStartedActivityForResult() == null) AppRun.idle(1) } // the order is placed first
        val started = shadowOf(app).nextStartedActivityForResult ?: return
        @Suppress("UNCHECKED_CAST")
        val provider = Robolectric.buildActivity(Class.forName(started.intent.component!!.className) as Class<Activity>, started.intent).setup().get()
        AppRun.idle()
        shadowOf(app).receiveResult(started.intent, shadowOf(provider).resultCode, shadowOf(provider).resultIntent)
        AppRun.idle()
    }

    @Test
    fun payAPreorderFromTheWalletAfterATopUp() {
        val app = startWithCard("4200000000000051") // €3.00 on it
        orderSchnitzel(app)
        pay(app, "Campus card")
        assertTrue(app.getString(R.string.payment_balance_insufficient) in texts(dialog()))
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick() // top up
        AppRun.idle()
        val sheet = ShadowDialog.getLatestDialog()
        backend.standIn.paymentsSucceed = true
        sheet.findViewById<EditText>(R.id.amount)!!.setText("1000")
        sheet.findViewById<View>(R.id.update)!!.performClick()
        AppRun.idle()
        pay(app, "Test payment")
        assertEquals(app.getString(R.string.balance_charge_success), ShadowToast.getTextOfLatestToast())
        assertTrue(!sheet.isShowing)
        // The charge screen closes the basket too; opened again, the order is paid: the balance (€13.00) covers it.
        order(app)
        pay(app, "Campus card")
        assertTrue(backend.standIn.requests.any { it.path.startsWith("Payments/DranotroWalletPreorder?preorderId=") && it.status == 200 })
        Views.until { AppRun.currentFragment(app) is PreorderHistoryFragment && "Received" in Screens.texts(app) } // the paid order's details
        assertTrue(Screens.texts(app).containsAll(listOf("Campus card", "Ada Lovelace", "Schnitzel", "€5.20")))
    }

    @Test
    fun theWalletNeedsALinkedCard() {
        AppRun.onboarded()
        val app = AppRun.start()
        orderSchnitzel(app)
        val mark = backend.standIn.requests.size
        pay(app, "Campus card")
        assertTrue(texts(dialog()).containsAll(listOf(app.getString(R.string.payment_balance_need_card), app.getString(R.string.payment_balance_need_card_explanation))))
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick() // link a card
        AppRun.idle()
        assertTrue(AppRun.currentFragment(app) is ScansFragment)
        assertTrue(backend.standIn.requests.drop(mark).none { it.path.startsWith("Menus/Basket/Preorder") }) // nothing ordered
    }
}
