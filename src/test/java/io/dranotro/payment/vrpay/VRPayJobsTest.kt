/*
 * Robolectric tests of the VR pay card checkout: a preorder is paid by card, first with the card
 * form closed unpaid and then paid, and a card is stored and then deleted in the payment settings.
 * The static CheckoutSimulation.paid flag and the backend's paymentsSucceed flag together decide
 * whether a checkout pays. The mark field records the size of the request log when the test object
 * is built, so requested only sees this test's calls.
 */
package io.dranotro.payment.vrpay

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.test.platform.app.InstrumentationRegistry
import com.dranotro.android.AppRun
import com.dranotro.android.Orders
import com.dranotro.android.R
import com.dranotro.android.Screens
import com.dranotro.android.SplashActivity
import com.dranotro.android.Views
import com.oppwa.mobile.connect.checkout.meta.CheckoutSimulation
import io.dranotro.backendstandin.BackendRule
import io.dranotro.menu.preorder.BasketFragment
import io.dranotro.menu.preorder.PreorderHistoryFragment
import org.junit.After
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

/** Job 50: VR pay card checkout and the stored cards. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class VRPayJobsTest {
    @get:Rule val backend = BackendRule()

    /**
     * CheckoutSimulation.paid is static and outlives the test. Resetting it makes the next test
     * start unpaid.
     */
    @After fun checkoutUnpaid() { CheckoutSimulation.paid = false }

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog
    /**
     * Initialized after backend above, since property initializers run in declaration order.
     */
    private val mark = backend.standIn.requests.size
    /**
     * Matches only requests answered with status 200 since mark, by method and path prefix, so a
     * prefix ending in "?" matches any query.
     */
    private fun requested(method: String, path: String) = backend.standIn.requests.drop(mark).any { it.method == method && it.path.startsWith(path) && it.status == 200 }

    /** Pays with the "Credit card" option: VR pay's checkout runs, its card form covering the app and closing. */
    private fun payByCard(app: SplashActivity) {
        Orders.choosePayment(app, "Credit card")
        // The block gets the checkout activity. If it has not finished itself, pause and resume it
        // so it sees the card form cover and uncover it.
        Orders.runProvider(app) { checkout ->
            if (!checkout.isFinishing) InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(checkout); callActivityOnResume(checkout) }
            AppRun.idle()
        }
    }

    @Test
    fun payAPreorderByCreditCard() {
        val app = Orders.openLunch()
        Orders.basketWith(app, "Schnitzel")
        Orders.order(app, "Grace", "Hopper")
        // CheckoutSimulation.paid is still false, so the checkout ends unpaid.
        payByCard(app) // the card form is closed without paying
        assertEquals(app.getString(R.string.payment_canceled), ShadowToast.getTextOfLatestToast())
        // A canceled checkout must not ask for the transaction status.
        assertTrue(!requested("GET", "Payments/VRPayTransactionStatus?"))
        assertTrue(AppRun.currentFragment(app) is BasketFragment)
        backend.standIn.paymentsSucceed = true
        CheckoutSimulation.paid = true
        // Both flags are now set, so this second order is paid.
        Screens.click(app, "ORDER NOW")
        payByCard(app)
        assertTrue(requested("POST", "Payments/VRPayPreorder?") && requested("GET", "Payments/VRPayTransactionStatus?"))
        Views.until { AppRun.currentFragment(app) is PreorderHistoryFragment && "Grace Hopper" in Screens.texts(app) } // the paid order's details
        assertTrue(Screens.texts(app).containsAll(listOf("Credit card", "Grace Hopper", "Schnitzel", "€5.20")))
    }

    @Test
    fun storeACardThenDeleteIt() {
        val app = AppRun.startAt(R.id.drawer_item_profile)
        app.findViewById<View>(R.id.payment)!!.performClick() // the payment settings
        AppRun.idle()
        // Taps the VR pay entry, then builds the recorded activity by the class name in its
        // intent, because Robolectric does not launch it.
        fun cards() = run {
            Views.tap(app, app.getString(R.string.payment_settings_vrpay))
            val intent = shadowOf(app).nextStartedActivity
            // Class.forName returns Class<*>, so the cast to Class<Activity> is unchecked.
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().also { AppRun.idle() }
        }
        backend.standIn.paymentsSucceed = true
        CheckoutSimulation.paid = true
        val adding = cards()
        assertTrue(app.getString(R.string.payment_token_manage) in Screens.texts(dialog().window!!.decorView))
        // No card is stored yet, so the dialog's list is empty.
        assertEquals(emptyList<String>(), Screens.texts(dialog().listView))
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick() // "Add new card"
        AppRun.idle()
        // The pause and resume stand for the card form covering the settings and closing. After
        // them the activity finishes.
        adding.pause().resume() // the card form covered the settings and is closed
        AppRun.idle()
        assertTrue(adding.get().isFinishing)
        assertTrue(requested("GET", "Payments/VRPayRegistration") && requested("GET", "Payments/VRPayTransactionStatus?"))
        // Opened again, the dialog lists the card just stored.
        val settings = cards().get()
        val card = Screens.texts(dialog().listView).single()
        // The label starts with the brand and the last four digits.
        assertTrue(card.startsWith("VISA – ···· 1111"))
        Views.tap(dialog().listView, card)
        assertTrue(app.getString(R.string.payment_token_alert_delete_card) in Screens.texts(dialog().window!!.decorView))
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRun.idle()
        assertEquals(app.getString(R.string.payment_token_deleted), ShadowToast.getTextOfLatestToast())
        assertTrue(requested("DELETE", "Payments/VRPayRegistration?"))
        // After the deletion the settings activity finishes.
        assertTrue(settings.isFinishing)
    }
}
