/*
 * Tests that send links, install referrers, popup alerts and news popovers into SplashActivity and
 * check the screen or dialog that follows. Each test first calls AppRun.onboarded, so the app
 * starts past its onboarding, and then starts it through AppRun. The backend rule supplies the
 * stores, offers, alert and news that the app syncs. Several checks start the app twice, because
 * data synced on one start is only acted on at the next one.
 */
package com.dranotro.android

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.dranotro.android.account.AccountLoginFragment
import com.dranotro.android.news.NewsActivity
import com.dranotro.android.offers.OfferFragment
import com.dranotro.android.stores.StoreFragment
import com.dranotro.android.stores.StoresFragment
import com.dranotro.android.utils.InstallReferrerReceiver
import com.dranotro.android.utils.backend.content.NewsItem
import io.dranotro.account.CardLinkFragment
import io.dranotro.backendstandin.BackendRule
import io.dranotro.model.PopupAlert
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Jobs 4-6: links and intents into SplashActivity, the popup alert, the news popover. */
@RunWith(RobolectricTestRunner::class)
class LinksJobsTest {
    /**
     * Tests set fields on its standIn to change what the app's next sync receives.
     */
    @get:Rule val backend = BackendRule()

    /** A tapped link, resolved by the system through the manifest's intent filters. */
    private fun view(link: String): SplashActivity {
        // Adding CATEGORY_BROWSABLE means the intent only matches filters that declare that
        // category, as with a tap in a browser.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        // The !! makes the test fail right here if no manifest filter accepts the link.
        val target = AppRun.context.packageManager.resolveActivity(intent, 0)!!.activityInfo
        // Pinning the resolved component makes AppRun.start launch the activity the system would
        // have picked; the return type expects that to be SplashActivity.
        return AppRun.start(intent.setClassName(target.packageName, target.name))
    }

    /**
     * The latest dialog may be null or already dismissed; both cases give null, so a closed dialog
     * counts as none.
     */
    private fun dialog() = (ShadowDialog.getLatestDialog() as AlertDialog?)?.takeIf { it.isShowing }

    @Test
    fun deepLinksOpenTheirScreens() {
        AppRun.onboarded()
        AppRun.start() // the first start syncs stores and offers
        view("dranotro://stores/1").let { assertTrue(AppRun.currentFragment(it) is StoreFragment); assertTrue("Campus Canteen" in Screens.texts(it)) }
        view("dranotro://coupons/21").let { assertTrue(AppRun.currentFragment(it) is OfferFragment); assertTrue("Free dessert" in Screens.texts(it)) }
        // A link without a numeric id opens the list; a card link of a logged-out user goes through the login.
        assertTrue(AppRun.currentFragment(view("dranotro://stores/abc")) is StoresFragment)
        // A 16-digit card token in the link path; !! fails the test if no fragment is shown.
        val login = AppRun.currentFragment(view("https://card-portal.example/cc/1234567890123456"))!!
        assertTrue(login is AccountLoginFragment)
        // The token from the link reaches the login under this argument key, and NEXT_FRAGMENT
        // names CardLinkFragment, so the link continues after the login.
        assertEquals("1234567890123456", login.requireArguments().getString("io.dranotro.TOKEN"))
        assertEquals(CardLinkFragment::class.java.name, login.requireArguments().getString("com.dranotro.android.NEXT_FRAGMENT"))
    }

    @Test
    fun installReferrerOffersTheInvitation() {
        AppRun.onboarded()
        // Delivers the referrer broadcast straight to the receiver, with the referrer in the
        // "referrer" extra, as an install does.
        fun install(referrer: String) = InstallReferrerReceiver().onReceive(AppRun.context, Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer))
        install("utm_source=elsewhere.example")
        AppRun.start()
        assertNull(dialog()) // an unknown source is not kept
        // This source is percent-encoded, and it is the one the test expects to produce the
        // invitation.
        install("utm_source=https%3A%2F%2Fapp.menu-service.example%2Ff%2Fcafe2&utm_medium=qr")
        val app = AppRun.start()
        // The dialog's first text is its title.
        assertEquals("Invitation", Screens.texts(dialog()!!.window!!.decorView).first())
        dialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling lets the unlock and the navigation started by the button run before the screen is
        // checked.
        AppRun.idle()
        // The shop's link is its unlock link: the store is unlocked and shown.
        assertTrue(AppRun.currentFragment(app) is StoreFragment)
        assertTrue("Café Central" in Screens.texts(app))
    }

    @Test
    fun popupAlertAsksForTheUpdate() {
        AppRun.onboarded()
        backend.standIn.popupAlert = PopupAlert("Update", "A new version is out.", PopupAlert.TYPE_OPTIONAL, "2022.1.1")
        AppRun.start() // Me (with the alert) is synced; the next start shows it, if it is issued for this version
        AppRun.start()
        // Two starts with the alert issued for 2022.1.1 still show nothing, because it is not
        // issued for the running build.
        assertNull(dialog())
        backend.standIn.popupAlert = PopupAlert("Update", "A new version is out.", PopupAlert.TYPE_OPTIONAL, "2023.1.19")
        AppRun.start()
        AppRun.start()
        // TYPE_OPTIONAL gives both a "Later" and an "Open store" button.
        assertEquals(listOf("Update", "A new version is out.", "Later", "Open store"), Screens.texts(dialog()!!.window!!.decorView))
        // The neutral button is "Later"; it closes the dialog and leaves the app open.
        dialog()!!.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        AppRun.idle()
        assertNull(dialog())
        backend.standIn.popupAlert = PopupAlert("Update", "This version is no longer supported.", PopupAlert.TYPE_MANDATORY, "2023.1.19")
        AppRun.start()
        val app = AppRun.start()
        // TYPE_MANDATORY drops "Later", so the store button is the only way forward.
        assertEquals(listOf("Update", "This version is no longer supported.", "Open store"), Screens.texts(dialog()!!.window!!.decorView))
        dialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRun.idle()
        // The store button starts a market: URI for the package, which Robolectric records as the
        // next started activity.
        assertEquals("market://details?id=com.example.mobileapp", shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun newsPopoverOpensOnce() {
        AppRun.onboarded()
        // StoreIds ties each item to store 1, and ShowPopover marks it for the popover.
        fun news(id: Long, expires: Date?) = NewsItem().apply {
            NewsId = id; Title = "Reopening $id"; Message = "We are open again."; SendDate = Date(); StoreIds = listOf(1L)
            ShowPopover = true; PopoverExpirationDate = expires
        }
        // 3101 expired a minute ago; 3102 has no expiry date.
        backend.standIn.publishedNews += listOf(news(3101, Date(System.currentTimeMillis() - 60_000)), news(3102, null))
        val app = AppRun.start()
        val popover = shadowOf(app).nextStartedActivityForResult
        assertEquals(NewsActivity::class.java.name, popover.intent.component!!.className)
        assertEquals(11, popover.requestCode)
        assertEquals(3102L, popover.intent.getLongExtra("com.dranotro.android.NEWS_ID", 0)) // the expired one is skipped
        // Robolectric only records the start, so the popover is built from its intent to check
        // what it shows.
        val shown = Robolectric.buildActivity(NewsActivity::class.java, popover.intent).setup().get().also { AppRun.idle() }
        assertTrue("Reopening 3102" in Screens.texts(shown))
        val again = shadowOf(AppRun.start())
        // The sequence drains every start recorded for the new run; none may be NewsActivity,
        // because 3102 was opened above.
        assertTrue(generateSequence { again.nextStartedActivityForResult }.none { it.intent.component?.className == NewsActivity::class.java.name }) // opened: not shown again
    }
}
