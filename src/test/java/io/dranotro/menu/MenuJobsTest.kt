/*
 * Checks the menu screens: the delivery date picker surviving a process restart, browsing by day
 * and by tag filter, product details, rating, and favouriting with a calendar reminder. Most tests
 * begin with Orders.openLunch, and the helpers find, row and dialog locate things on screen. find
 * searches the view tree depth-first for a shown text, and row climbs from that text to its list
 * row. The tall screen from the class config lets a whole day's list be laid out at once, so rows
 * are found without scrolling.
 */
package io.dranotro.menu

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.viewpager.widget.ViewPager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.dranotro.android.AppRun
import com.dranotro.android.Orders
import com.dranotro.android.R
import com.dranotro.android.Screens
import com.dranotro.android.Views
import com.dranotro.android.SplashActivity
import com.dranotro.android.utils.widgets.VerboseRatingBar
import io.dranotro.backendstandin.BackendRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Jobs 40-43: the menu, product details, rating, favourite and calendar. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp") // the whole day's list on screen
class MenuJobsTest {
    /**
     * The rating and favourite tests read backend.standIn.requests to check the calls the app sent
     * and the status they got.
     */
    @get:Rule val backend = BackendRule()

    /**
     * Depth-first and in child order, so the first match wins; only shown TextViews whose text
     * equals the argument exactly count, and null comes back when nothing matches.
     */
    private fun find(v: View, text: String): View? = if (v is TextView && v.text.toString() == text && v.isShown) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), text) } }

    /** The list row that shows [text]. */
    private fun row(app: SplashActivity, text: String): View {
        // A missing text fails the test with the text in the message instead of returning null.
        var view = find(app.window.decorView, text) ?: error("\"$text\" is not on the screen")
        // Climbs until the parent is the RecyclerView, so the result is the row itself; text
        // outside any RecyclerView climbs to the decor view, whose parent is not a View, and the
        // cast throws.
        while (view.parent !is RecyclerView) view = view.parent as View
        return view
    }

    /**
     * The cast throws when no dialog has been shown yet, so each call must come after the action
     * that opens one.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun theDeliveryDatePickerComesBackWithTheSavedState() {
        val marketplace = AppRun.startAt(R.id.drawer_item_marketplace)
        marketplace.findViewById<View>(R.id.preorder_date)!!.performClick()
        AppRun.idle()
        // The system keeps the saved state as a parcel, and a new process starts the app from it.
        val state = Bundle().also { InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(marketplace, it) }
        // Writing the bundle leaves the read position at the end; setDataPosition(0) rewinds it so
        // readBundle reads the state back from the start.
        val parcel = Parcel.obtain().apply { writeBundle(state); setDataPosition(0) }
        // The class loader lets readBundle rebuild the parcelables inside the state, and setup
        // with the bundle restores the new activity from it.
        val app = Robolectric.buildActivity(SplashActivity::class.java).setup(parcel.readBundle(javaClass.classLoader)).get()
        AppRun.idle()
        // The picker is looked up by its fragment tag, which is how the fragment manager brings it
        // back after the restore.
        assertTrue(app.supportFragmentManager.findFragmentByTag("DeliveryDatePicker")!!.isVisible)
    }

    @Test
    fun browseTheMenuByDayAndFilter() {
        val app = Orders.openLunch()
        assertTrue(Screens.texts(app).containsAll(listOf("Lunch", "Vegetable curry", "Schnitzel", "€5.20", "Chocolate pudding")))
        // The day is tapped by its day-of-month label, so at the end of a month it wraps: on the
        // 30th of a 30-day month plusDays(1) gives the 1st, and "1" is tapped.
        Views.tap(app.findViewById(R.id.week_pager)!!, Orders.today.plusDays(1).dayOfMonth.toString())
        assertTrue(Screens.texts(app).containsAll(listOf("Chickpea curry", "Fish and chips")))
        assertFalse("Vegetable curry" in Screens.texts(app))
        // The filter on the vegan tag greys out the rest.
        shadowOf(app).optionsMenu.performIdentifierAction(R.id.menu_filter, 0)
        AppRun.idle()
        // Moves the filter dialog's pager to its third page, the one with the tags.
        val pager = dialog().findViewById<ViewPager>(R.id.pager)!!.apply { currentItem = 2 }
        AppRun.idle()
        // The pager's children are searched for the one showing "Vegan" instead of being picked by
        // index, as the child order is not tied to the page position.
        val tags = pager.children.first { find(it, "Vegan") != null } as ListView
        // Selects the first tag in the list, which the test expects to be Vegan.
        tags.performItemClick(tags.getChildAt(0), 0, 0)
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRun.idle()
        // A product counts as greyed when the overlay in its row is visible.
        fun greyed(product: String) = row(app, product).findViewById<View>(R.id.overlay)!!.visibility == View.VISIBLE
        assertFalse(greyed("Chickpea curry"))
        assertTrue(greyed("Fish and chips"))
    }

    @Test
    fun productDetailsShowAllergensAdditivesAndNutrition() {
        val app = Orders.openLunch()
        // Tapping the name in the menu list opens the product's details.
        Views.tap(app.window.decorView, "Schnitzel")
        assertTrue(AppRun.currentFragment(app) is MenuProductFragment)
        assertTrue(Screens.texts(app).containsAll(listOf("with fries and salad", "(Gluten)", "with preservatives", "Extra fries", "1050 kJ / 250 kcal", "14 g")))
    }

    @Test
    fun rateAProduct() {
        val app = Orders.openLunch()
        Views.tap(app.window.decorView, "Vegetable curry")
        val send = app.findViewById<View>(R.id.rating_send)!!
        assertFalse(send.isEnabled) // nothing rated yet
        // Any rating above zero turns the send button on.
        app.findViewById<VerboseRatingBar>(R.id.rating_bar)!!.rating = 4
        app.findViewById<EditText>(R.id.rating_comment)!!.setText("Nice and hot")
        send.performClick()
        AppRun.idle()
        // Takes the newest rating request, so earlier requests in the same run do not affect the
        // check.
        val rating = backend.standIn.requests.last { it.path.startsWith("Me/NewProductRating") }
        assertEquals(200, rating.status)
        assertTrue(rating.body.contains("Nice and hot") && rating.body.contains("1001"))
        // After a successful send, the button turns off again.
        assertFalse(send.isEnabled)
    }

    @Test
    fun favouriteAProductAndAddItToTheCalendar() {
        val app = Orders.openLunch()
        Views.tap(app.window.decorView, "Schnitzel")
        shadowOf(app).optionsMenu.performIdentifierAction(R.id.menu_favorite, 0)
        AppRun.idle()
        // The exact path pins the store and product ids, and the status shows the backend accepted
        // the POST.
        assertTrue(backend.standIn.requests.any { it.method == "POST" && it.path == "Me/FavoriteProduct?storeId=1&productId=1002" && it.status == 200 })
        // The menu item's title switches to the remove action once the favourite is saved.
        assertEquals("Remove from favourites", shadowOf(app).optionsMenu.findItem(R.id.menu_favorite).title)
        shadowOf(app).optionsMenu.performIdentifierAction(R.id.menu_reminder, 0)
        // Nothing is launched; the shadow records the calendar intent for the checks below.
        val event = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_INSERT, event.action)
        // The event title extra carries the product name.
        assertTrue(event.getStringExtra("title")!!.contains("Schnitzel"))
    }
}
