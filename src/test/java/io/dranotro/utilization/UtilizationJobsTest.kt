package io.dranotro.utilization

import android.content.Intent
import android.net.Uri
import android.view.View
import com.dranotro.android.AppRun
import com.dranotro.android.R
import com.dranotro.android.Screens
import com.dranotro.android.Views
import io.dranotro.backendstandin.BackendRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 58: the live utilisation of a zone, from the store's details. */
@RunWith(RobolectricTestRunner::class)
class UtilizationJobsTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun utilisationOfTheDiningHall() {
        AppRun.onboarded()
        AppRun.start() // the first start syncs the stores
        // The store's link, as the system resolves it, opens its details; they list its zones.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("dranotro://stores/1")).addCategory(Intent.CATEGORY_BROWSABLE)
        val app = AppRun.start(link.setClassName(AppRun.context, AppRun.context.packageManager.resolveActivity(link, 0)!!.activityInfo.name))
        Views.tap(app, "Utilisation Dining hall")
        val texts = Screens.texts(app)
        assertTrue(AppRun.currentFragment(app) is UtilizationFragment)
        assertTrue("Dining hall" in texts)
        assertTrue(texts.any { it.startsWith("Popular times on ") }) // the weekdays' bar charts
        assertEquals(15f, app.findViewById<View>(R.id.trend_arrow)!!.rotation) // falling
    }
}
