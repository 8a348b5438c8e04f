/*
 * Walks the news feed to one item's content and to a store's own news, then the imprint, the
 * privacy text and the licences, against the rule's backend. Each test starts at a drawer item
 * through AppRun.startAt. It then waits with Views.until for texts loaded in the background before
 * acting on them.
 */
package com.dranotro.android.news

import android.Manifest
import android.app.Application
import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.dranotro.android.AppRun
import com.dranotro.android.R
import com.dranotro.android.Screens
import com.dranotro.android.Views
import io.dranotro.backendstandin.BackendRule
import io.dranotro.content.ContentFragment
import io.dranotro.info.LicensesFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jobs 69-70: the news feed, store news and a news item; content, legal documents, imprint and licences. */
@RunWith(RobolectricTestRunner::class)
class NewsJobsTest {
    /**
     * The rule supplies the backend that serves the news and documents.
     */
    @get:Rule val backend = BackendRule()

    @Test
    fun newsFeedStoreNewsAndDetail() {
        val app = AppRun.startAt(R.id.drawer_item_news)
        Views.until { "Curry week" in Screens.texts(app) }
        // A news row is tapped on its overlay.
        val list = app.findViewById<RecyclerView>(R.id.recycler)!!
        // The row is chosen among the children the RecyclerView has laid out, so it must already
        // be bound on screen.
        list.children.first { "Curry week" in Screens.texts(it) }.findViewById<View>(R.id.overlay)!!.performClick()
        AppRun.idle()
        assertTrue(AppRun.currentFragment(app) is ContentFragment)
        assertTrue(Screens.texts(app).containsAll(listOf("A new curry every day this week.", "See the menu")))
        // The store's own news, from its details.
        shadowOf(AppRun.context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // With the permission granted above, the drawer's stores item is expected to reach the
        // stores and the store's details here, not LocationFragment as in the informations test.
        app.findViewById<View>(R.id.drawer_item_stores)!!.performClick()
        AppRun.idle()
        Views.tap(app, "Campus Canteen")
        app.findViewById<View>(R.id.news)!!.performClick()
        AppRun.idle()
        assertTrue(AppRun.currentFragment(app) is StoreNewsFragment)
        Views.until { "Curry week" in Screens.texts(app) }
        // Only the chosen store's news shows, so another store's item must be absent.
        assertFalse("Bistro Riverside is open" in Screens.texts(app))
    }

    @Test
    fun legalDocumentsImprintAndLicences() {
        val app = AppRun.startAt(R.id.drawer_item_imprint)
        Views.until { "Dranotro Gastro GmbH, Campusallee 1, 60311 Frankfurt am Main." in Screens.texts(app) }
        app.findViewById<View>(R.id.drawer_item_profile)!!.performClick()
        AppRun.idle()
        app.findViewById<View>(R.id.legal)!!.performClick()
        AppRun.idle()
        app.findViewById<View>(R.id.privacy)!!.performClick()
        Views.until { "We keep your data only as long as your account exists." in Screens.texts(app) }
        // Back leaves the privacy text for the legal screen, which offers the licences entry.
        app.onBackPressedDispatcher.onBackPressed()
        AppRun.idle()
        app.findViewById<View>(R.id.licenses)!!.performClick()
        AppRun.idle()
        assertTrue(AppRun.currentFragment(app) is LicensesFragment)
        assertTrue("Material Components for Android" in Screens.texts(app))
    }
}
