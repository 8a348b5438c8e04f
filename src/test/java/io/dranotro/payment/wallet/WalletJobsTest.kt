package io.dranotro.payment.wallet

import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.dranotro.android.AppRun
import com.dranotro.android.Orders
import com.dranotro.android.R
import com.dranotro.android.Screens
import com.dranotro.android.SplashActivity
import com.dranotro.android.Views
import io.dranotro.backendstandin.BackendRule
import io.dranotro.menu.preorder.PreorderHistoryFragment
import io.dranotro.transactions.ScansFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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

    /** Orders a Schnitzel (€5.20) of today's lunch from the basket and asks how to pay. */
    private fun orderSchnitzel(app: SplashActivity) {
        Orders.basketWith(Orders.openLunch(app), "Schnitzel")
        Orders.order(app, "Ada", "Lovelace")
    }

    @Test
    fun payAPreorderFromTheWalletAfterATopUp() {
        val app = Orders.startWithCard("4200000000000051") // €3.00 on it
        orderSchnitzel(app)
        Orders.choosePayment(app, "Campus card")
        assertTrue(app.getString(R.string.payment_balance_insufficient) in texts(dialog()))
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick() // top up
        AppRun.idle()
        val sheet = ShadowDialog.getLatestDialog()
        backend.standIn.paymentsSucceed = true
        sheet.findViewById<EditText>(R.id.amount)!!.setText("1000")
        sheet.findViewById<View>(R.id.update)!!.performClick()
        AppRun.idle()
        Orders.pay(app, "Test payment")
        backend.standIn.paymentsSucceed = false // the wallet pays from the card's balance, with no payment service
        assertEquals(app.getString(R.string.balance_charge_success), ShadowToast.getTextOfLatestToast())
        assertTrue(!sheet.isShowing)
        // The charge screen closes the basket too; opened again, the order is paid: the balance (€13.00) covers it.
        app.findViewById<View>(R.id.basket)!!.performClick()
        AppRun.idle()
        Orders.order(app, "Ada", "Lovelace")
        Orders.pay(app, "Campus card")
        assertTrue(backend.standIn.requests.any { it.path.startsWith("Payments/DranotroWalletPreorder?preorderId=") && it.status == 200 })
        Views.until { AppRun.currentFragment(app) is PreorderHistoryFragment && "Ada Lovelace" in Screens.texts(app) } // the paid order's details
        assertTrue(Screens.texts(app).containsAll(listOf("Campus card", "Ada Lovelace", "Schnitzel", "€5.20")))
    }

    @Test
    fun theTopUpSheetStaysOpenWhenTheScreenIsRecreated() {
        val app = Orders.startWithCard("4200000000000052") // €3.00 on it
        orderSchnitzel(app)
        Orders.choosePayment(app, "Campus card")
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick() // top up
        AppRun.idle()
        app.recreate() // as on rotation
        AppRun.idle()
        // The recreated screen shows the sheet again, with one top-up form.
        Views.until { ShadowDialog.getShownDialogs().any { it.isShowing && app.getString(R.string.balance_charge) in texts(it) } }
        val sheet = ShadowDialog.getShownDialogs().single { it.isShowing }
        assertEquals(1, texts(sheet).count { it == app.getString(R.string.balance_charge) })
    }

    @Test
    fun theWalletNeedsALinkedCard() {
        AppRun.onboarded()
        val app = AppRun.start()
        orderSchnitzel(app)
        val mark = backend.standIn.requests.size
        Orders.choosePayment(app, "Campus card")
        assertTrue(texts(dialog()).containsAll(listOf(app.getString(R.string.payment_balance_need_card), app.getString(R.string.payment_balance_need_card_explanation))))
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick() // link a card
        AppRun.idle()
        assertTrue(AppRun.currentFragment(app) is ScansFragment)
        assertTrue(backend.standIn.requests.drop(mark).none { it.path.startsWith("Menus/Basket/Preorder") }) // nothing ordered
    }
}
