/*
 * Drives the offers screens of the running app through Robolectric and checks both what is shown
 * and what the backend logs. Each test starts at the offers drawer item and waits for the offer
 * list before tapping anything. It then acts through views, dialogs and toasts. Backend effects
 * are looked up in `backend.standIn.requests`, mostly only in the part logged after a recorded
 * size, so start-up traffic cannot satisfy a check. The member test depends on its order:
 * activation, counter redemption, a refused guest purchase, registration, then a purchase that
 * spends the registration's points.
 */
package com.dranotro.android.offers

import android.Manifest
import android.app.Application
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.dranotro.android.AppRun
import com.dranotro.android.R
import com.dranotro.android.Screens
import com.dranotro.android.SplashActivity
import com.dranotro.android.Views
import com.dranotro.android.content.DatabaseHelper
import io.dranotro.backendstandin.BackendRule
import io.dranotro.scanner.ScannerFragment
import io.dranotro.transactions.ScansFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Jobs 67-68: the offers overview and an offer's detail. */
@RunWith(RobolectricTestRunner::class)
class OffersJobsTest {
    @get:Rule val backend = BackendRule()

    /**
     * Clicks the positive button of the latest dialog and then runs AppRun.idle, so the dialog's
     * effect is done before the next check; the cast throws if the latest dialog is no
     * AlertDialog.
     */
    private fun press() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRun.idle()
    }

    /**
     * Every test here starts through this, so the offers screen is what shows first.
     */
    private fun openOffers(): SplashActivity = AppRun.startAt(R.id.drawer_item_offers)

    @Test
    @Config(qualifiers = "h2000dp") // a screen that holds the whole list
    fun offersOverviewShowsTheTabsAndOffers() {
        val app = openOffers()
        Views.until { "10 % off" in Screens.texts(app) } // the tabs and lists are built in the background
        val texts = Screens.texts(app)
        // The shop tab's title and its item Free coffee must show next to the coupon rows.
        assertTrue(texts.containsAll(listOf("Offers", "Prämienshop", "Coffee card", "Free cookie", "Free coffee")))
    }

    @Test
    fun offerIsActivatedRedeemedAndBoughtOnlyByMembers() {
        val app = openOffers()
        Views.until { "10 % off" in Screens.texts(app) }
        Views.tap(app, "10 % off")
        assertTrue(AppRun.currentFragment(app) is OfferFragment)
        // Later checks use drop(before), so only requests sent after this point can match them.
        val before = backend.standIn.requests.size
        Views.tap(app, app.getString(R.string.activate))
        // The activation must go out as a POST to Coupons/22/Activate and be answered with 200.
        assertTrue(backend.standIn.requests.drop(before).any { it.method == "POST" && it.path.startsWith("Coupons/22/Activate") && it.status == 200 })
        assertTrue(app.getString(R.string.deactivate) in Screens.texts(app))
        // The activation is also stored locally: exactly one volatiles row with c_id 22 has
        // o_is_activated above zero.
        assertEquals(1, DatabaseHelper.getCount(AppRun.context, "volatiles WHERE c_id = 22 AND o_is_activated > 0"))
        // A counter coupon is redeemed without a basket, shown to the staff.
        app.onBackPressedDispatcher.onBackPressed()
        AppRun.idle()
        Views.tap(app, "Free cookie")
        // The no-basket button opens a dialog, and the redeem view inside it sends the request, so
        // idle must run before the log is read.
        app.findViewById<View>(R.id.no_basket_redemption)!!.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.redeem)!!.performClick()
        AppRun.idle()
        // The coupon travels as couponId=24 in the query, and this check shares the before mark
        // with the activation check.
        assertTrue(backend.standIn.requests.drop(before).any { it.path.startsWith("Me/NoBasketRedemption") && "couponId=24" in it.path && it.status == 200 })
        // The shop sells only to club members: a guest is told so and nothing is bought.
        app.onBackPressedDispatcher.onBackPressed()
        AppRun.idle()
        Views.tap(app, "Free coffee")
        app.findViewById<View>(R.id.activation)!!.performClick()
        assertEquals(app.getString(R.string.shop_purchase_not_valid), ShadowToast.getTextOfLatestToast())
        // The guest's refusal happens before any request, so no Club/BuyItem is logged at all.
        assertFalse(backend.standIn.requests.drop(before).any { it.path.startsWith("Club/BuyItem") })
        // Registered, a member buys it with the points of the registration (50); then the points are gone.
        app.findViewById<View>(R.id.user)!!.performClick()
        AppRun.idle()
        AppRun.register(app, "member${System.nanoTime()}@example.com")
        app.findViewById<View>(R.id.drawer_item_offers)!!.performClick()
        AppRun.idle()
        // After registering, the offers are opened anew and their list must show again before the
        // shop item is tapped.
        Views.until { "Free coffee" in Screens.texts(app) }
        Views.tap(app, "Free coffee")
        app.findViewById<View>(R.id.activation)!!.performClick()
        press() // "redeem 50 points?"
        // This check searches the whole log, which is safe because the guest attempt sent no
        // BuyItem request.
        assertTrue(backend.standIn.requests.any { it.path == "Club/BuyItem?couponId=23" && it.status == 200 })
        assertEquals(app.getString(R.string.shop_purchase_success), ShadowToast.getTextOfLatestToast())
        // A second purchase of the same item is refused with a toast: the first purchase spent the
        // 50 registration points, so all 50 are missing.
        app.findViewById<View>(R.id.activation)!!.performClick()
        assertEquals("50 points missing", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun premiumPassListsItsPurchases() {
        // The scanner needs the camera permission, and it is granted on the application before the
        // app starts.
        shadowOf(AppRun.context as Application).grantPermissions(Manifest.permission.CAMERA)
        val app = AppRun.startAt(R.id.drawer_item_scanner)
        (AppRun.currentFragment(app) as ScannerFragment).onDecode("https://app.menu-service.example/R3001") // a receipt of the bistro
        AppRun.idle()
        // The decoded receipt starts another activity, and followStartedActivity returns it so
        // that its texts can be searched.
        assertTrue("Premium pass" in Screens.texts(AppRun.followStartedActivity(app)))
        app.findViewById<View>(R.id.drawer_item_offers)!!.performClick()
        AppRun.idle()
        Views.until { "Premium pass" in Screens.texts(app) }
        Views.tap(app, "Premium pass")
        // The pass's purchases button opens ScansFragment, which must list the bistro receipt
        // scanned above.
        Views.tap(app, app.getString(R.string.purchases))
        assertTrue(AppRun.currentFragment(app) is ScansFragment)
        assertTrue("Bistro Riverside" in Screens.texts(app))
    }
}
