/*
 * Checks the help hub reached from the drawer's profile hub and the screens it opens: the mobile
 * upload switch, the feedback mail, the manual location, the push opt-out with its system
 * settings, and the diagnostic log upload. openHelp starts at the profile item through
 * AppRun.startAt and clicks help. open clicks a view by id and then runs the main looper. Results
 * are read from AppRun.preferences, from the activities the screens start and from the logs the
 * backend records.
 */
package com.dranotro.android.informations

import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.ListView
import com.dranotro.android.AppRun
import com.dranotro.android.R
import com.dranotro.android.SplashActivity
import io.dranotro.backendstandin.BackendRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Jobs 73-76: the help hub, the manual location, the push opt-out and the diagnostic log. */
@RunWith(RobolectricTestRunner::class)
class InformationsJobsTest {
    /**
     * The rule supplies the backend whose recorded logs the diagnostic test checks.
     */
    @get:Rule val backend = BackendRule()

    /** The help hub, from the profile hub of the drawer. */
    private fun openHelp(): SplashActivity {
        val app = AppRun.startAt(R.id.drawer_item_profile)
        app.findViewById<View>(R.id.help)!!.performClick()
        AppRun.idle()
        assertTrue(AppRun.currentFragment(app) is HelpFragment)
        return app
    }

    private fun open(app: SplashActivity, id: Int) = app.findViewById<View>(id)!!.performClick().also { AppRun.idle() }

    @Test
    fun helpHubKeepsTheUploadChoiceAndSharesFeedback() {
        val app = openHelp()
        open(app, R.id.upload_with_mobile)
        // The check's default is true, so reading false proves the click stored the opposite
        // choice.
        assertFalse(AppRun.preferences.getBoolean("com.dranotro.android.UPLOAD_WITH_MOBILE", true))
        open(app, R.id.feedback)
        // Feedback goes out as a chooser whose wrapped intent holds the mail; its only recipient
        // must be the app's feedback address.
        val share = shadowOf(app).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(listOf(app.getString(R.string.feedback_mail)), share.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
    }

    @Test
    fun locationIsChosenByHandOrAskedForByTheStoreFinder() {
        // Without the location permission, the store finder leads to the manual location.
        AppRun.onboarded()
        // No location permission is granted here, so the store finder has to show LocationFragment
        // instead of the stores.
        val stores = AppRun.start()
        open(stores, R.id.drawer_item_stores)
        assertTrue(AppRun.currentFragment(stores) is LocationFragment)
        val app = openHelp()
        open(app, R.id.location)
        assertTrue(AppRun.currentFragment(app) is LocationFragment)
        val list = app.findViewById<ListView>(R.id.list)!!
        // The row is found by name, so the test does not depend on the list's order.
        val row = (0 until list.count).first { (list.adapter.getItem(it) as Location).Name == "Bistro Riverside" }
        list.performItemClick(list.getChildAt(row), row, list.adapter.getItemId(row))
        assertEquals("Bistro Riverside", AppRun.preferences.getString("com.dranotro.android.LOCATION_NAME", null))
        assertEquals(3L, AppRun.preferences.getLong("com.dranotro.android.LOCATION_ID", 0))
        // Choosing a row marks the location as set by hand.
        assertTrue(AppRun.preferences.getBoolean("com.dranotro.android.LOCATION_STATIC", false))
    }

    @Test
    fun pushOptOutKeepsTheChoiceAndOpensTheSystemSettings() {
        val app = openHelp()
        open(app, R.id.push_opt_out)
        open(app, R.id.new_news)
        // Only the news push is turned off; the scan push keeps its default of true.
        assertFalse(AppRun.preferences.getBoolean("com.dranotro.android.PUSH_NEW_NEWS", true))
        assertTrue(AppRun.preferences.getBoolean("com.dranotro.android.PUSH_NEW_SCAN", true))
        open(app, R.id.system_settings)
        val settings = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.action)
        // The system screen is opened for this package's notification settings.
        assertEquals(app.packageName, settings.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }

    @Test
    fun diagnosticLogIsSentWithAValidMail() {
        val app = openHelp()
        open(app, R.id.send_log)
        app.findViewById<EditText>(R.id.contact_name)!!.setText("Ada")
        app.findViewById<EditText>(R.id.comment)!!.setText("The map stays grey.")
        app.findViewById<EditText>(R.id.contact_mail)!!.setText("ada@")
        fun send() = shadowOf(app).clickMenuItem(R.id.menu_send).also { AppRun.idle() }
        send()
        // The invalid address is flagged on the field itself, and the backend receives no log.
        assertEquals(app.getString(R.string.enter_valid_email), app.findViewById<EditText>(R.id.contact_mail)!!.error)
        assertTrue(backend.standIn.logs.none { it.comment == "The map stays grey." })
        app.findViewById<EditText>(R.id.contact_mail)!!.setText("ada@example.com")
        send()
        // contact may be null, hence orEmpty; the address only has to appear somewhere in it.
        assertTrue(backend.standIn.logs.any { it.comment == "The map stays grey." && "ada@example.com" in it.contact.orEmpty() })
        assertEquals(app.getString(R.string.log_send_success), ShadowToast.getTextOfLatestToast())
    }
}
