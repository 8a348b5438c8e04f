/*
 * Tests three services outside the usual screen flow: the NFC card-emulation service answering a
 * reader, the geofence intent service posting a notification, and the browser fragment that shows
 * survey results. The NFC and geofence tests only mark the app onboarded and start it, so the sync
 * fills the data. They then call the service directly with the input the system would deliver. The
 * browser test goes through a store, its surveys and a menu item.
 */
package com.dranotro.android.utils

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.view.View
import android.webkit.WebView
import com.dranotro.android.AppRun
import com.dranotro.android.R
import com.dranotro.android.Views
import com.dranotro.android.utils.gms.GeofenceService
import com.google.android.gms.common.internal.safeparcel.SafeParcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.android.gms.location.Geofence
import io.dranotro.backendstandin.BackendRule
import io.dranotro.common.getOtp
import io.dranotro.common.OtpDuration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jobs 77-79: the NFC token service, geofence transitions, the in-app browser. */
@RunWith(RobolectricTestRunner::class)
class UtilsJobsTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun nfcReaderGetsTheOtpOnlyForTheSelectAid() {
        AppRun.onboarded()
        AppRun.start()
        // The service is created without any NFC stack, so processCommandApdu can be called
        // directly.
        val nfc = Robolectric.setupService(NfcService::class.java)
        val aid = AppRun.context.getString(R.string.key_nfc_hce_aid)
        // Turns a hex string into bytes two digits at a time; with an odd length, the last chunk
        // would have a single digit.
        fun apdu(hex: String) = hex.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
        // The reader's SELECT AID, as the NFC controller hands it to the service.
        val answer = String(nfc.processCommandApdu(apdu("00A40400%02X%s00".format(aid.length / 2, aid)), null))
        // Only the first six characters are compared with the short OTP; getOtp returns a nullable
        // value, so the !! fails the test when there is none.
        assertEquals(AppRun.context.getOtp(OtpDuration.Short)!!.take(6), answer.take(6))
        assertTrue(nfc.processCommandApdu(apdu("00B0000000"), null).isEmpty()) // any other command
    }

    @Test
    fun geofenceTransitionNotifiesOncePerTriggerDelay() {
        AppRun.onboarded()
        AppRun.start() // the sync fills the geofences
        // Play services reports the dwell at Bistro Riverside's geofence, as it does to the registered PendingIntent.
        val fence = Geofence.Builder().setRequestId("Geofence/32/3").setCircularRegion(50.104, 8.675, 100f)
            .setExpirationDuration(Geofence.NEVER_EXPIRE).setTransitionTypes(Geofence.GEOFENCE_TRANSITION_DWELL).setLoiteringDelay(1).build()
        // The extras use the keys that Play services sets on a geofence intent, so the service
        // handles this intent as a real dwell event.
        val intent = Intent(AppRun.context, GeofenceService::class.java)
            .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_DWELL)
            .putExtra("com.google.android.location.intent.extra.geofence_list", arrayListOf(SafeParcelableSerializer.serializeToBytes(fence as SafeParcelable)))
        val notifications = shadowOf(AppRun.context.getSystemService(NotificationManager::class.java))
        // create and handleIntent run the service's intent handling synchronously, so the
        // notification exists when the next line reads it.
        Robolectric.buildIntentService(GeofenceService::class.java, intent).create().handleIntent()
        assertEquals(listOf("Thirsty?"), notifications.allNotifications.map { it.extras.getString("android.title") })
        // Within the geofence's trigger delay of an hour the same transition stays quiet.
        Robolectric.buildIntentService(GeofenceService::class.java, intent).create().handleIntent()
        assertEquals(1, notifications.allNotifications.size)
    }

    @Test
    fun surveyResultsOpenInTheBrowser() {
        shadowOf(AppRun.context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val app = AppRun.startAt(R.id.drawer_item_stores)
        Views.tap(app, "Campus Canteen")
        app.findViewById<View>(R.id.surveys)!!.performClick()
        AppRun.idle()
        Views.tap(app, "How was lunch?")
        // The survey's results item opens BrowserFragment inside the app.
        shadowOf(app).clickMenuItem(R.id.menu_results)
        AppRun.idle()
        assertTrue(AppRun.currentFragment(app) is BrowserFragment)
        val web = app.findViewById<WebView>(R.id.webview)!!
        // lastLoadedUrl is the shadow's record of the last URL loaded; the URL is built for survey
        // 41, and JavaScript must be on for the results page.
        assertEquals("https://dranotro.example/surveys/41/results", shadowOf(web).lastLoadedUrl)
        assertTrue(web.settings.javaScriptEnabled)
    }
}
