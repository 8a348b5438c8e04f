/*
 * Checks the stores part of the app through Robolectric. It covers the sync that fills the local
 * tables, and the store finder's list, search and tag filter. It also covers store details with
 * favouring, unlocking a hidden store by PIN, answering a survey with a picture, and reserving a
 * table. Most tests start at the stores drawer item through openStores, act on views, menus and
 * dialogs, then check the shown texts, the backend request log and the local database through
 * column. Request checks mostly skip entries logged before a recorded size, so start-up traffic
 * cannot satisfy them.
 */
package com.dranotro.android.stores

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.provider.CalendarContract
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.core.view.descendants
import androidx.recyclerview.widget.RecyclerView
import com.dranotro.android.AppRun
import com.dranotro.android.R
import com.dranotro.android.Screens
import com.dranotro.android.SplashActivity
import com.dranotro.android.Views
import com.dranotro.android.content.DatabaseHelper
import com.dranotro.android.stores.reservations.ReservationsFormFragment
import com.dranotro.android.utils.widgets.VerboseRatingBar
import io.dranotro.backendstandin.BackendRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Jobs 60-66: master-data sync, store finder, store details, favourites, surveys, reservations, unlock. */
@RunWith(RobolectricTestRunner::class)
class StoresJobsTest {
    /**
     * The backend whose logged requests (method, path, status, body) the tests search.
     */
    @get:Rule val backend = BackendRule()

    /**
     * Runs the SQL and collects column 0 of each row as a string, in cursor order, and use closes
     * the cursor. No rows give an empty list. A NULL in column 0 returns null, which also ends
     * generateSequence, so the list stops before that row.
     */
    private fun column(sql: String): List<String> = DatabaseHelper.query(AppRun.context, sql).use { c ->
        generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
    }

    /** The program started and the store finder opened from the drawer. */
    private fun openStores(): SplashActivity {
        // Granted before the app starts, so that the finder opens with location already allowed.
        shadowOf(AppRun.context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        return AppRun.startAt(R.id.drawer_item_stores)
    }

    @Test
    fun masterDataIsSyncedIntoTheDatabase() {
        // No screen is touched here: starting the onboarded app runs the sync that fills the
        // tables read below.
        AppRun.onboarded()
        AppRun.start()
        // Stores are ordered by _id, so Bistro Riverside has id 3; Café Central is synced as well,
        // even though the finder hides it until it is unlocked.
        assertEquals(listOf("Campus Canteen", "Café Central", "Bistro Riverside"), column("SELECT lp_name FROM stores ORDER BY _id"))
        assertEquals(listOf("10 % off", "Coffee card", "Free coffee", "Free cookie", "Free dessert", "Premium pass"), column("SELECT o_title FROM offers ORDER BY o_title"))
        // Each row reads geofence_id:store_id; geofence 32 belongs to store 3, matching the
        // Geofence/32/3 request id in the geofence test.
        assertEquals(listOf("31:1", "32:3"), column("SELECT geofence_id || ':' || store_id FROM storegeofencelookup ORDER BY geofence_id"))
        assertTrue(column("SELECT name FROM tags").containsAll(listOf("Store-Details", "Offer-Selector", "Prämienshop")))
        // Store 1's opening-hour groups come back in order_index order, not by name.
        assertEquals(listOf("Lunch", "Coffee bar"), column("SELECT name FROM openinghours WHERE store_id = 1 ORDER BY order_index"))
    }

    @Test
    fun storeFinderListsSearchesAndFilters() {
        val app = openStores()
        val texts = Screens.texts(app)
        assertTrue(texts.containsAll(listOf("Campus Canteen", "Bistro Riverside")))
        assertFalse("Café Central" in texts) // locked until unlocked
        // The search view lives in the options menu and becomes available once its item is
        // expanded; setQuery with false filters the list without submitting.
        val search = shadowOf(app).optionsMenu.findItem(R.id.menu_search).apply { expandActionView() }.actionView as SearchView
        search.setQuery("river", false)
        AppRun.idle()
        assertTrue("Bistro Riverside" in Screens.texts(app))
        assertFalse("Campus Canteen" in Screens.texts(app))
        // A query that matches nothing shows the empty-filter header instead of a bare empty list.
        search.setQuery("nowhere", false)
        AppRun.idle()
        assertTrue(app.getString(R.string.stores_empty_filter_header) in Screens.texts(app))
        // The tag filter: canteens only.
        search.setQuery("", false)
        shadowOf(app).clickMenuItem(R.id.menu_filter)
        AppRun.idle()
        val filter = ShadowDialog.getLatestDialog() as AlertDialog
        // The tag is tapped inside the dialog's own view tree, because its rows are not part of
        // the activity's views.
        Views.tap(filter.window!!.decorView, "Canteens")
        filter.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRun.idle()
        assertTrue("Campus Canteen" in Screens.texts(app))
        assertFalse("Bistro Riverside" in Screens.texts(app))
    }

    @Test
    fun storeDetailsAndFavourites() {
        val app = openStores()
        Views.tap(app, "Campus Canteen")
        assertTrue(AppRun.currentFragment(app) is StoreFragment)
        assertTrue(Screens.texts(app).containsAll(listOf("Campus Canteen", "Anna Koch", "+49 69 1234560", "Coffee bar")))
        // Only requests sent after this mark count for the favourite check.
        val before = backend.standIn.requests.size
        // Subscribing marks store 1 as a favourite locally and posts the profile to v2/Me.
        shadowOf(app).clickMenuItem(R.id.menu_subscribe)
        AppRun.idle()
        assertEquals(listOf("1"), column("SELECT _id FROM stores WHERE is_favorite > 0"))
        assertTrue(backend.standIn.requests.drop(before).any { it.method == "POST" && it.path == "v2/Me" && it.status == 200 })
        // My favourites, from the profile hub.
        app.findViewById<View>(R.id.drawer_item_profile)!!.performClick()
        AppRun.idle()
        app.findViewById<View>(R.id.my_favorites)!!.performClick()
        AppRun.idle()
        assertTrue(AppRun.currentFragment(app) is MyFavoritesFragment)
        assertTrue("Campus Canteen" in Screens.texts(app))
        // The favourites screen lists only favoured stores, so the bistro must be absent.
        assertFalse("Bistro Riverside" in Screens.texts(app))
    }

    @Test
    fun storeIsUnlockedByPin() {
        val app = openStores()
        // The last row is bound only after scrolling to it, and only then can its header text be
        // tapped.
        app.findViewById<RecyclerView>(R.id.recycler)!!.apply { scrollToPosition(adapter!!.itemCount - 1) } // the unlock row ends the list
        AppRun.idle()
        Views.tap(app, app.getString(R.string.stores_empty_unlock_header))
        val chooser = ShadowDialog.getLatestDialog() as AlertDialog
        // Index 1 in the chooser is the PIN entry.
        chooser.listView.performItemClick(null, 1, 1) // "Enter PIN"
        AppRun.idle()
        // The PIN dialog is now the latest dialog; enter keeps using this instance, so both
        // attempts go to the same dialog.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        fun enter(pin: String) {
            dialog.findViewById<EditText>(R.id.input)!!.setText(pin)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            AppRun.idle()
        }
        enter("1234")
        // An unknown PIN only shows a toast, and the dialog stays open for another try.
        assertEquals(app.getString(R.string.unlock_mode_pin_unknown), ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        // The right PIN opens the unlocked store's details, and store 2 is now the only row marked
        // is_unlocked.
        enter("2020")
        assertTrue(AppRun.currentFragment(app) is StoreFragment)
        assertTrue("Café Central" in Screens.texts(app))
        assertEquals(listOf("2"), column("SELECT _id FROM stores WHERE is_unlocked > 0"))
    }

    @Test
    fun surveyIsAnsweredFromTheStore() {
        val app = openStores()
        Views.tap(app, "Campus Canteen")
        app.findViewById<View>(R.id.surveys)!!.performClick()
        AppRun.idle()
        Views.tap(app, "How was lunch?")
        assertTrue(AppRun.currentFragment(app) is SurveyFragment)
        assertTrue(Screens.texts(app).containsAll(listOf("How did you like the food?*", "Would you come again?")))
        // Clicks send and then idles, so the toast or request it causes is done before the checks.
        fun send() = app.findViewById<View>(R.id.send)!!.performClick().also { AppRun.idle() }
        val before = backend.standIn.requests.size
        send() // the food's rating is mandatory
        assertEquals(app.getString(R.string.mandatory_question), ShadowToast.getTextOfLatestToast())
        // While the mandatory rating is empty, nothing is sent to Me/NewAnswers.
        assertFalse(backend.standIn.requests.drop(before).any { it.path.startsWith("Me/NewAnswers") })
        app.findViewById<VerboseRatingBar>(R.id.five_stars_rating)!!.setRating(4)
        // A picture for "What could be better?", taken with the camera, is uploaded; deleted, it is gone from the backend.
        shadowOf(AppRun.context as Application).grantPermissions(Manifest.permission.CAMERA)
        // isShown skips views with the same id that are not visible, so the pictures view of the
        // shown question is picked.
        val pictures = (app.window.decorView as ViewGroup).descendants.first { it.id == R.id.pictures && it.isShown }
        pictures.performClick()
        val camera = shadowOf(app).nextStartedActivityForResult
        // The camera intent started for a result is answered with RESULT_OK and an 8x8 bitmap in
        // the data extra.
        shadowOf(app).receiveResult(camera.intent, Activity.RESULT_OK, Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)))
        // The upload finishes in the background, so the test waits for a successful POST to
        // Surveys/Image.
        Views.until { backend.standIn.requests.any { it.method == "POST" && it.path.startsWith("Surveys/Image") && it.status == 200 } }
        pictures.performClick() // the pictures, each with its delete button
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.questions_image_delete)!!.performClick()
        // Deleting the picture must produce a successful DELETE on Surveys/Image before the survey
        // is sent.
        Views.until { backend.standIn.requests.any { it.method == "DELETE" && it.path.startsWith("Surveys/Image") && it.status == 200 } }
        send()
        // The answers go to Me/NewAnswers, and the body is only required to contain 411 somewhere
        // in its text.
        assertTrue(backend.standIn.requests.any { it.path.startsWith("Me/NewAnswers") && "411" in it.body && it.status == 200 })
        // The thank-you text is searched in the dialog that appears after sending.
        assertTrue(app.getString(R.string.scanner_thanks) in Screens.texts(ShadowDialog.getLatestDialog().window!!.decorView))
    }

    @Test
    fun tableIsReservedAndAddedToTheCalendar() {
        val app = openStores()
        Views.tap(app, "Campus Canteen")
        app.findViewById<View>(R.id.reservation)!!.performClick()
        AppRun.idle()
        app.findViewById<View>(R.id.next)!!.performClick() // the preselected slot and person count
        AppRun.idle()
        assertTrue(AppRun.currentFragment(app) is ReservationsFormFragment)
        // enter types into a field by id, and finish clicks finish and then idles, so the results
        // can be checked right away.
        fun enter(id: Int, text: String) = app.findViewById<EditText>(id)!!.setText(text)
        fun finish() = app.findViewById<View>(R.id.finish)!!.performClick().also { AppRun.idle() }
        enter(R.id.name, "Ada Lovelace")
        // This address has no dot after the @, so the form must refuse it.
        enter(R.id.email, "ada@example")
        val before = backend.standIn.requests.size
        finish()
        // The refusal shows as the email field's error, and no reservation POST reaches
        // v2/Stores/1/Reservation.
        assertEquals(app.getString(R.string.enter_valid_email), app.findViewById<EditText>(R.id.email)!!.error)
        assertFalse(backend.standIn.requests.drop(before).any { it.method == "POST" && it.path.startsWith("v2/Stores/1/Reservation") })
        enter(R.id.email, "ada@example.com")
        finish()
        // A valid address sends the reservation, with the entered name in its body.
        assertTrue(backend.standIn.requests.any { it.method == "POST" && it.path.startsWith("v2/Stores/1/Reservation") && "Ada Lovelace" in it.body && it.status == 200 })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick() // add to calendar
        AppRun.idle()
        // The calendar insert intent must carry an end time later than its begin time; a missing
        // extra reads as 0 and fails the check.
        val event = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_INSERT, event.action)
        assertTrue(event.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0) > event.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))
    }
}
