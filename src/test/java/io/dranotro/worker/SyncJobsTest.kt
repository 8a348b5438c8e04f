package io.dranotro.worker

import android.content.DialogInterface
import android.net.ConnectivityManager
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.work.WorkManager
import com.dranotro.android.AppRun
import com.dranotro.android.content.DatabaseHelper
import com.dranotro.android.content.QueueProvider
import com.dranotro.android.utils.otto.NewsUpdateEvent
import com.dranotro.android.utils.otto.ScansUpdateEvent
import com.google.firebase.messaging.RemoteMessage
import com.squareup.otto.Subscribe
import io.dranotro.bus
import io.dranotro.firebase.fcm.FcmService
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** Jobs 37 and 38: the named sync workers and the daily schedule; the offline queue and its replay. */
@RunWith(RobolectricTestRunner::class)
class SyncJobsTest {
    private fun count(table: String) = DatabaseHelper.getCount(AppRun.context, table)

    private fun queued() = AppRun.context.contentResolver.query(QueueProvider.CONTENT_URI, null, null, null, null)!!.use { it.count }

    @Test
    fun syncWorkersFillTheDatabase() {
        val events = mutableListOf<Any>()
        bus.register(object {
            @Subscribe fun scans(event: ScansUpdateEvent) { events += event }
            @Subscribe fun news(event: NewsUpdateEvent) { events += event }
        })
        AppRun.onboarded()
        AppRun.start() // Bootstrap (the bundled tags, then master data and volatiles), Me, News, Transactions
        assertEquals(3, count("stores"))
        assertTrue(count("offers") > 0 && count("tags") > 0)
        assertEquals(5, count("news")) // the newest five
        val paths = AppRun.backend.requests.map { it.method + " " + it.path.substringBefore('?') }
        // The master data come from Firestore; the tags, volatiles, Me, news and transactions from the backend.
        assertTrue(paths.containsAll(listOf("GET AppTags", "GET v2/Me/Volatiles", "GET v2/Me", "POST v2/Me", "GET News/Feed", "POST Transactions/Delta")))
        assertTrue(events.any { it is ScansUpdateEvent } && events.any { it is NewsUpdateEvent })
        // The daily sync stays scheduled: once a day, in a four-hour window.
        val daily = WorkManager.getInstance(AppRun.context).getWorkInfosForUniqueWork("DailyNewNoise").get().single()
        assertEquals(TimeUnit.DAYS.toMillis(1), daily.periodicityInfo!!.repeatIntervalMillis)
        assertEquals(TimeUnit.HOURS.toMillis(4), daily.periodicityInfo!!.flexIntervalMillis)
    }

    @Test
    fun queuedScanIsKeptOfflineAndReplayedOnline() {
        AppRun.onboarded()
        AppRun.start()
        // The system's default network, lost and back, as it tells its listeners (WorkManager's network constraint).
        val connectivity = AppRun.context.getSystemService(ConnectivityManager::class.java)!!
        val network = connectivity.activeNetwork!!
        val info = connectivity.activeNetworkInfo
        fun online(on: Boolean) {
            shadowOf(connectivity).setActiveNetworkInfo(if (on) info else null)
            shadowOf(connectivity).networkCallbacks.forEach { if (on) it.onCapabilitiesChanged(network, connectivity.getNetworkCapabilities(network)!!) else it.onLost(network) }
        }
        online(false)
        // A scan push answered "Cancel" is queued, with a pending history row; offline it stays queued.
        Robolectric.setupService(FcmService::class.java).onMessageReceived(RemoteMessage(bundleOf(
            "OpId" to "4", "qr" to "R1006", "gcm.n.e" to "1", "gcm.n.body_loc_args" to "[\"R1006\"]")))
        ShadowLooper.idleMainLooper()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()
        Thread.sleep(500)
        assertEquals(1, queued())
        assertEquals(1, count("qnipsscans WHERE type = 0"))
        // Back online, the queue sends it, fills the history row and drops the element.
        online(true)
        AppRun.idle()
        assertTrue(AppRun.backend.requests.any { it.path == "Me/NewBarcodeS" && it.body.contains("R1006") && it.status == 200 })
        assertEquals(0, queued())
        assertEquals(1, count("qnipsscans WHERE type = 1"))
    }
}
