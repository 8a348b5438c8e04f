/*
 * Drives the program's first start and its later starts under Robolectric, and checks what each
 * start shows: the onboarding round trip, the drawer's header, items and refresh, and the home
 * screen's content. The private onboard helper starts SplashActivity through AppRun, builds the
 * OnboardingActivity it asked for, taps through it, and hands the result back between a pause and
 * a resume, as the system does. Tests that should skip onboarding call AppRun.onboarded first.
 * Starts share state kept in AppRun.preferences, which is why removing the onboarded flag gives a
 * first start again.
 */
package com.dranotro.android

import android.app.Activity
import android.app.NotificationManager
import android.view.Gravity
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.test.platform.app.InstrumentationRegistry
import com.dranotro.android.account.AccountLoginFragment
import com.dranotro.android.news.MyNewsFragment
import io.dranotro.home.BaseHomeFragment
import io.dranotro.onboarding.OnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jobs 1, 2, 3 and 14: the program's start, the drawer, the onboarding and the home dashboard. */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest {
    /** Starts the program for the first time, follows it into the onboarding it opens and back with its result. */
    private fun onboard(vararg taps: String): SplashActivity {
        // On a first start the app asks for the onboarding for a result rather than showing a
        // screen, so the request is read from the activity's shadow.
        val app = AppRun.start()
        val request = shadowOf(app).nextStartedActivityForResult
        assertEquals(6, request.requestCode)
        // The onboarding is built from the exact intent the app sent, so it gets whatever extras
        // the splash put in.
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, request.intent).setup().get()
        AppRun.idle()
        taps.forEach { Screens.click(onboarding, it) }
        // The last tap has to end the onboarding; otherwise there is no result to hand back.
        assertTrue(onboarding.isFinishing)
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        // A pause before receiveResult and a resume after it follow the order the system uses when
        // it returns to an activity with a result.
        instrumentation.callActivityOnPause(app)
        shadowOf(app).receiveResult(request.intent, shadowOf(onboarding).resultCode, shadowOf(onboarding).resultIntent)
        instrumentation.callActivityOnResume(app)
        AppRun.idle()
        return app
    }

    @Test
    fun firstStartOnboardsThenShowsTheHome() {
        val app = onboard("Get started", "Skip", "Next")
        assertTrue(AppRun.context.getSystemService(NotificationManager::class.java)!!.notificationChannels.isNotEmpty())
        assertTrue(AppRun.currentFragment(app) is BaseHomeFragment)
        // A second start must not ask with code 6 again, because the first start recorded that the
        // onboarding is done.
        assertNotEquals(6, shadowOf(AppRun.start()).nextStartedActivityForResult.requestCode) // onboarded: no onboarding again
    }

    @Test
    fun onboardingOpensLoginOnTheSideChosen() {
        val login = AppRun.currentFragment(onboard("Get started", "Log in")) as AccountLoginFragment
        assertEquals(View.VISIBLE, login.requireView().findViewById<View>(R.id.account_flipper_login)!!.visibility)
        // With the flag gone, the next onboard call is a first start again, so the same test can
        // check the register button too.
        AppRun.preferences.edit().remove("com.dranotro.android.ONBOARDED").commit() // a first start again
        val register = AppRun.currentFragment(onboard("Get started", "Register now")) as AccountLoginFragment
        assertEquals(View.VISIBLE, register.requireView().findViewById<View>(R.id.account_flipper_register)!!.visibility)
    }

    @Test
    fun drawerOpensItsAreasAndRefreshes() {
        AppRun.onboarded()
        AppRun.start() // syncs the stores, whose balance support shows the balance
        // Only this second start's drawer is checked, once the first start's sync has made the
        // balance available.
        val app = AppRun.start()
        val drawer = app.findViewById<DrawerLayout>(R.id.drawer_layout)!!
        drawer.openDrawer(Gravity.START)
        AppRun.idle()
        assertEquals(listOf("Logged out", "Balance: €0.00"), Screens.texts(app.findViewById(R.id.header)!!))
        assertTrue(Screens.texts(app.findViewById(R.id.items)!!).containsAll(listOf("Start", "Restaurants", "Menu", "News", "Transactions", "Chat", "Account")))
        app.findViewById<View>(R.id.drawer_item_news)!!.performClick()
        AppRun.idle()
        assertTrue(AppRun.currentFragment(app) is MyNewsFragment)
        app.findViewById<View>(R.id.user)!!.performClick() // logged out: the header opens the login
        AppRun.idle()
        assertTrue(AppRun.currentFragment(app) is AccountLoginFragment)
        // Clearing the recorded requests keeps only what onRefresh sends, so the starts' earlier
        // calls cannot satisfy the check below.
        AppRun.backend.requests.clear()
        app.onRefresh()
        AppRun.idle()
        assertTrue(AppRun.backend.requests.map { it.method + " " + it.path }.containsAll(listOf("POST v2/Me", "GET v2/Me/Volatiles")))
    }

    @Test
    fun homeShowsTheStandInsNewsStoresAndBalance() {
        AppRun.onboarded()
        // The stand-in's news, the synced stores, the balance of a new identity
        assertTrue(Screens.texts(AppRun.start()).containsAll(listOf("Complete your profile", "Bistro Riverside", "Campus Canteen", "€0.00")))
    }
}
