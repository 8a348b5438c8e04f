package io.dranotro.loyalty

import android.Manifest
import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.ProgressBar
import com.dranotro.android.AppRun
import com.dranotro.android.R
import com.dranotro.android.Screens
import com.dranotro.android.Views
import com.dranotro.android.qnipser.QuestionsActivity
import io.dranotro.backendstandin.BackendRule
import io.dranotro.scanner.ScannerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Job 55: the points and rewards of a scan, full screen. */
@RunWith(RobolectricTestRunner::class)
class RewardsJobsTest {
    @get:Rule val backend = BackendRule()

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the circle is drawn for real
    fun receiptScanShowsItsPointsFullScreen() {
        shadowOf(AppRun.context as Application).grantPermissions(Manifest.permission.CAMERA)
        val app = AppRun.startAt(R.id.drawer_item_scanner)
        (AppRun.currentFragment(app) as ScannerFragment).onDecode("https://app.menu-service.example/R5501") // the camera's decoded text
        AppRun.idle()
        val redemption = AppRun.followStartedActivity(app)
        // The Coffee card's circle in the list is a ring in the level's colour around its text, not a disc that hides it.
        val circle = redemption.findViewById<View>(R.id.circle)!!
        assertTrue(Screens.texts(circle).containsAll(listOf("+1", "Point")))
        val picture = Bitmap.createBitmap(circle.width, circle.height, Bitmap.Config.ARGB_8888).also { circle.draw(Canvas(it)) }
        val pixels = IntArray(picture.width * picture.height).also { picture.getPixels(it, 0, picture.width, 0, 0, picture.width, picture.height) }
        assertTrue(pixels.count { it == redemption.getColor(R.color.offer_point) } < pixels.size / 4)
        val fullscreen = AppRun.followStartedActivity(redemption)
        assertTrue(fullscreen is FullscreenRedemptionActivity)
        // First the action points of the scan, then the Coffee card's new point and its progress (0 before, 1 new, of 5).
        assertTrue(Screens.texts(fullscreen).containsAll(listOf("You get", "+10", "Points", "10 points in total")))
        Views.tap(fullscreen, fullscreen.getString(R.string.next))
        assertTrue(Screens.texts(fullscreen).containsAll(listOf("1 point collected", "+1", "Point", "Coffee card")))
        val bar = fullscreen.findViewById<ProgressBar>(R.id.bar)!!
        assertEquals(listOf(5, 0, 1), listOf(bar.max, bar.progress, bar.secondaryProgress))
        Views.tap(fullscreen, fullscreen.getString(R.string.next))
        assertTrue(fullscreen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(fullscreen).resultCode)
        // Seen to the end, the scan goes on to its feedback questions.
        shadowOf(redemption).receiveResult(fullscreen.intent, Activity.RESULT_OK, null)
        assertTrue(AppRun.followStartedActivity(redemption) is QuestionsActivity)
        // Skipped with Close, the screen ends without a result.
        val again = Robolectric.buildActivity(FullscreenRedemptionActivity::class.java, fullscreen.intent).setup().get()
        Views.tap(again, again.getString(R.string.skip))
        assertTrue(again.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).resultCode)
    }
}
