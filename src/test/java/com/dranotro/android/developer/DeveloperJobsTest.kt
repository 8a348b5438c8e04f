/*
 * Checks the developer settings against the rule's test backend: who can reach them, switching
 * backend, reloading data, replacing the API key, store unlocks, test news, simulated pushes and
 * scans, the location and the log. developerSettings registers a fresh account and goes through
 * the drawer, the profile hub and the developer button, so each test starts on SettingsFragment
 * with a logged-in user. The small helpers act on the latest AlertDialog that is still showing.
 * Each press, click or choice then runs the main looper. Request checks skip everything recorded
 * before mark, which is taken when the test object is built.
 */
package com.dranotro.android.developer

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dranotro.android.AppRun
import com.dranotro.android.R
import com.dranotro.android.Screens
import com.dranotro.android.SplashActivity
import com.dranotro.android.Views
import com.dranotro.android.content.DatabaseHelper
import com.dranotro.android.qnipser.RedemptionActivity
import io.dranotro.account.dev.LogFragment
import io.dranotro.account.dev.SettingsFragment
import io.dranotro.api.Backend
import io.dranotro.backendstandin.BackendRule
import io.dranotro.backendstandin.BackendStandIn
import io.dranotro.common.backend
import io.dranotro.common.dialogs.InputDialog
import io.dranotro.content.ContentFragment
import io.dranotro.log.L
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.URL

/** Jobs 31-36: the developer settings, open to staff accounts from the profile hub. */
@RunWith(RobolectricTestRunner::class)
class DeveloperJobsTest {
    /**
     * The rule supplies the backend that the app talks to during each test.
     */
    @get:Rule val backend = BackendRule()

    /**
     * This is null when no dialog was shown or the latest one was dismissed, so tests can check
     * whether a dialog stayed or closed.
     */
    private fun dialog() = (ShadowDialog.getLatestDialog() as AlertDialog?)?.takeIf { it.isShowing }
    private fun press(button: Int) { dialog()!!.getButton(button).performClick(); AppRun.idle() }
    private fun click(app: SplashActivity, id: Int) { app.findViewById<View>(id)!!.performClick(); AppRun.idle() }
    /**
     * performItemClick needs a row view, so the adapter builds a fresh one for the position, and
     * the position doubles as the item id.
     */
    private fun choose(item: Int) { dialog()!!.listView.let { it.performItemClick(it.adapter.getView(item, null, it), item, item.toLong()) }; AppRun.idle() }
    /**
     * This works only while the showing dialog is an InputDialog; any other dialog fails the cast.
     */
    private fun input(text: String) = (dialog() as InputDialog).binding.input.setText(text)
    private fun toast() = ShadowToast.getTextOfLatestToast()
    /**
     * Taken before any test step runs, so requests(path) sees only this test's calls.
     */
    private val mark = backend.standIn.requests.size
    /**
     * Returns the status codes in order; for example, a rejected and then an accepted v2/Me call
     * gives [401, 200].
     */
    private fun requests(path: String) = backend.standIn.requests.drop(mark).filter { it.path.startsWith(path) }.map { it.status }

    /** A staff member registers, opens the profile hub and its developer settings. */
    private fun developerSettings(): SplashActivity {
        AppRun.onboarded()
        val app = AppRun.start()
        click(app, R.id.user)
        // nanoTime makes each address unique, so registration never meets an account that already
        // exists on the backend.
        AppRun.register(app, "dev${System.nanoTime()}@dranotro.example")
        assertTrue(app.backend.isLoggedIn)
        click(app, R.id.drawer_item_profile)
        click(app, R.id.developer)
        assertTrue(AppRun.currentFragment(app) is SettingsFragment)
        return app
    }

    @Test
    fun developerToolsAreForStaffOnly() {
        AppRun.onboarded()
        val app = AppRun.start()
        click(app, R.id.drawer_item_profile)
        // Without a staff registration, the profile hub must not list the entry.
        assertFalse("Developer settings" in Screens.texts(app))
    }

    @Test
    fun switchToACustomBackend() {
        val app = developerSettings()
        // A second backend supplies a real, different URL to switch to.
        val other = BackendStandIn.start()
        try {
            click(app, R.id.backend)
            // The row is chosen by the enum's position, so the dialog's rows must follow the order
            // of Backend.Type.
            choose(Backend.Type.Local.ordinal)
            input("backend.example") // no scheme, not a URL: the dialog stays
            press(DialogInterface.BUTTON_POSITIVE)
            assertTrue(dialog() is InputDialog)
            // Only the base without the API path is typed; the stored preference must equal the
            // full baseUrl, path included.
            input(other.baseUrl.removeSuffix("/cons/api/"))
            press(DialogInterface.BUTTON_POSITIVE)
            assertEquals(other.baseUrl, AppRun.preferences.getString("com.dranotro.android.API_URL", null))
            assertTrue(other.requests.any { it.path == "v2/Me" && it.status == 200 }) // checked before the restart
            val started = mutableListOf<Intent>()
            // Each pass drains every activity started so far until SplashActivity is among them,
            // because the restart happens later rather than during the click.
            Views.until { started += generateSequence { shadowOf(app).nextStartedActivity }; started.any { it.component?.className == SplashActivity::class.java.name } } // the restart
        } finally {
            // Stopped even when an assertion fails, so the extra server does not outlive the test.
            other.stop()
        }
    }

    @Test
    fun reloadData() {
        val app = developerSettings()
        click(app, R.id.news_dummy) // a local test item, which the reload drops
        // Only the first news type is checked, which gives exactly one test item.
        dialog()!!.listView.performItemClick(null, 0, 0)
        press(DialogInterface.BUTTON_POSITIVE)
        assertEquals(1, DatabaseHelper.getCount(app, "news WHERE title LIKE 'Breaking News%'"))
        Thread.sleep(5_000) // a person's pause: the sync of moments ago (the start's) would make the reload's redundant
        val before = backend.standIn.requests.size
        click(app, R.id.reload)
        // Query strings are cut off, so the paths compare whatever parameters the calls carry.
        val reloaded = backend.standIn.requests.drop(before).map { it.path.substringBefore('?') }
        assertTrue(reloaded.containsAll(listOf("AppTags", "v2/Me/Volatiles", "v2/Me", "v2/Scans", "News/Feed")))
        // The reload must drop the local test item, while the stores come back from the backend.
        assertEquals(0, DatabaseHelper.getCount(app, "news WHERE title LIKE 'Breaking News%'"))
        assertTrue(DatabaseHelper.getCount(app, "stores") > 0)
    }

    @Test
    fun overwriteApiKey() {
        val app = developerSettings()
        // Asks the backend for a fresh identity and cuts the ApiKey value out of its JSON text,
        // which gives a key the backend accepts.
        val other = URL("${backend.standIn.baseUrl}NewIdentity").readText().substringAfter("\"ApiKey\":\"").substringBefore('"')
        click(app, R.id.api_key)
        input("not-a-key")
        press(DialogInterface.BUTTON_POSITIVE)
        // The invalid key is checked with the backend (the 401 below), and the dialog offers to
        // type it again.
        assertTrue(Screens.texts(dialog()!!.window!!.decorView).any { it.startsWith("The API key not-a-key is not valid") })
        press(DialogInterface.BUTTON_POSITIVE) // "yes": type it again
        input(other)
        press(DialogInterface.BUTTON_POSITIVE)
        assertEquals(other, app.findViewById<TextView>(R.id.api_key)!!.text.toString())
        // The last two v2/Me calls are the rejected key's check and then the accepted key's check.
        assertEquals(listOf(401, 200), requests("v2/Me").takeLast(2))
    }

    @Test
    fun unlockAllStoresAndReset() {
        val app = developerSettings()
        click(app, R.id.unlocks_all)
        assertEquals("All stores unlocked.", toast())
        // Stores with unlock_mode above zero need unlocking; after unlocking all, the user's
        // unlocked ids must number exactly as many.
        val locked = DatabaseHelper.getCount(app, "stores WHERE unlock_mode > 0")
        assertTrue(locked > 0)
        assertEquals(locked, app.backend.me.UserInfo.UnlockedStoreIds.size)
        click(app, R.id.unlocks_reset)
        assertEquals("Store unlocks reset.", toast())
        assertTrue(app.backend.me.UserInfo.UnlockedStoreIds.isEmpty())
        // At least two successful profile posts are expected, one for the unlock and one for the
        // reset.
        assertTrue(backend.standIn.requests.drop(mark).count { it.method == "POST" && it.path == "v2/Me" && it.status == 200 } >= 2)
    }

    @Test
    fun newsScanAndLocationSimulation() {
        val app = developerSettings()
        click(app, R.id.news_dummy)
        (0..2).forEach { dialog()!!.listView.performItemClick(null, it, it.toLong()) } // three types at once
        // Confirming creates one item for each checked type, three here.
        press(DialogInterface.BUTTON_POSITIVE)
        assertEquals("Test news created.", toast())
        assertEquals(3, DatabaseHelper.getCount(app, "news WHERE title LIKE 'Breaking News%'"))
        click(app, R.id.news_simulate_push)
        // With no id typed, confirming leaves the settings screen in place.
        press(DialogInterface.BUTTON_POSITIVE) // no id typed: nothing opens
        assertTrue(AppRun.currentFragment(app) is SettingsFragment)
        click(app, R.id.news_simulate_push)
        input("3007") // a news item the backend published
        press(DialogInterface.BUTTON_POSITIVE)
        assertTrue(AppRun.currentFragment(app) is ContentFragment)
        assertTrue("Curry week" in Screens.texts(app))
        // Goes back to the settings before the next tool is tried.
        app.onBackPressedDispatcher.onBackPressed()
        AppRun.idle()
        click(app, R.id.simulate_scan)
        // The simulated scan starts the redemption screen directly.
        assertEquals(RedemptionActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        click(app, R.id.location)
        assertTrue(AppRun.currentFragment(app) is DeveloperLocationFragment)
        click(app, R.id.save)
        assertTrue(AppRun.preferences.getBoolean("com.dranotro.android.LOCATION_STATIC", false))
        // Saving right away keeps a static location, and its stored name becomes the text of the
        // settings row.
        assertEquals(AppRun.preferences.getString("com.dranotro.android.LOCATION_NAME", null), app.findViewById<TextView>(R.id.location)!!.text.toString())
    }

    @Test
    fun viewAndResetTheLog() {
        val app = developerSettings()
        // The line is written before the screen opens, so the log fragment must show what was
        // logged earlier.
        L.i("A line for the developer log")
        click(app, R.id.log)
        val log = AppRun.currentFragment(app) as LogFragment
        assertTrue(app.findViewById<TextView>(R.id.text)!!.text.contains("A line for the developer log"))
        log.onOptionsItemSelected(RoboMenuItem(R.id.menu_log_reset))
        assertEquals("", app.findViewById<TextView>(R.id.text)!!.text.toString())
        // The reset must clear the stored log as well as the view.
        assertFalse(L.getLogContent().contains("A line for the developer log"))
    }
}
