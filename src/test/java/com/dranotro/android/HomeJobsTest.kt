package com.dranotro.android

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.view.children
import com.dranotro.android.account.AccountLoginFragment
import io.dranotro.account.CardScannerFragment
import io.dranotro.backendstandin.BackendRule
import io.dranotro.home.BaseHomeFragment
import io.dranotro.scanner.ScannerFragment
import io.dranotro.transactions.PaymentQrFragment
import io.dranotro.widget.fab.FloatingActionsMenu
import io.dranotro.widget.fab.FloatingActionsMenu.Item
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jobs 15-17: the home's quick actions and sheets, the notification permission. */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    @get:Rule val backend = BackendRule()

    private fun fab(app: SplashActivity) = app.findViewById<FloatingActionsMenu>(R.id.fab_menu)!!

    /** The quick actions the menu offers, after tapping its main button. */
    private fun openFab(app: SplashActivity): List<Item?> {
        fab(app).children.last().performClick()
        return fab(app).children.map { it.tag as Item? }.toList().reversed()
    }

    private fun tap(app: SplashActivity, item: Item) {
        fab(app).children.first { it.tag == item }.performClick()
        AppRun.idle()
    }

    /** Lets the app run until [done]: requests in the background answer at their own pace. */
    private fun idleUntil(done: () -> Boolean) = repeat(30) { if (!done()) AppRun.idle(1) }

    /** Registers through the card-link quick action and links a card, as its camera reads it. */
    private fun startWithCard(card: String): SplashActivity {
        AppRun.onboarded()
        AppRun.start() // the first start syncs the stores
        val app = AppRun.start()
        assertEquals(listOf(Item.CardLink), openFab(app))
        AppRun.idle()
        assertTrue(AppRun.currentFragment(app) is AccountLoginFragment) // logged out: registration first
        AppRun.register(app, "home${System.nanoTime()}@example.com")
        idleUntil { AppRun.currentFragment(app) is CardScannerFragment }
        (AppRun.currentFragment(app) as CardScannerFragment).onDecode("https://card-portal.example/cc/$card")
        AppRun.idle()
        app.findViewById<View>(R.id.link)!!.performClick()
        idleUntil { AppRun.currentFragment(app) is BaseHomeFragment && fab(app).children.none { it.tag == Item.CardLink } }
        return app
    }

    @Test
    fun quickActionsLinkTheCardThenOpenThePaymentQr() {
        val app = startWithCard("4000100020003001")
        assertEquals(listOf(Item.PaymentQr, Item.PreAuthScanner), openFab(app))
        tap(app, Item.PaymentQr)
        assertTrue(AppRun.currentFragment(app) is PaymentQrFragment)
    }

    @Test
    fun homeSheetsAnswerScannedCodes() {
        val app = startWithCard("4000100020003002")
        fun scan(code: String, shows: String) {
            openFab(app)
            tap(app, Item.PreAuthScanner)
            (AppRun.currentFragment(app) as ScannerFragment).onDecode(code) // the camera's decoded text
            idleUntil { shows in Screens.texts(app) }
            assertTrue(shows in Screens.texts(app))
        }
        // A smart store's shelf code asks for the payment method of the pre-authorisation.
        scan("https://getvicki.example/m/shelf-1", "Open payment")
        // A table without an order offers the menu.
        scan("https://order.example/tableservice/T-3-02", "No order found")
        // A vending machine's link shows what the machine answered.
        fun coges() = AppRun.start(Intent(Intent.ACTION_VIEW, Uri.parse("https://vending.example/coges/dranotro/m-7")).setClass(app, SplashActivity::class.java))
        assertTrue(Screens.texts(coges()).containsAll(listOf("Coges code 7", "An unknown error occurred."))) // declined
        backend.standIn.paymentsSucceed = true
        assertTrue("The payment was successful." in Screens.texts(coges()))
    }

    @Test
    fun notificationPermissionIsAskedOnce() {
        assertNull(shadowOf(AppRun.start()).lastRequestedPermission) // not during the onboarding
        AppRun.onboarded()
        val asked = shadowOf(AppRun.start()).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions.toList())
        assertEquals(14, asked.requestCode)
        assertNull(shadowOf(AppRun.start()).lastRequestedPermission)
    }
}
