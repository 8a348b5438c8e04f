/*
 * Tests for the app PIN and the hint overlay, run under Robolectric. pinScreen opens the profile
 * through AppRun.startAt and taps its PIN button. type writes a whole PIN into the hidden input
 * and idles, so the screen can react to each entry. The stored PIN and its counters are read back
 * from AppRun.preferences. The fingerprint part sets up the shadows for the feature, the
 * permission, a secure keyguard and an enrolled finger before the PIN screen is opened again.
 */
package com.dranotro.android

import android.Manifest
import android.app.Activity
import android.app.KeyguardManager
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.view.View
import android.widget.EditText
import com.dranotro.android.informations.PinFragment
import io.dranotro.common.HintActivity
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowFingerprintManager
import org.robolectric.shadows.ShadowToast

/** Jobs 9 and 13: the app PIN (set, asked on return, removed by fingerprint) and the hint overlay. */
@RunWith(RobolectricTestRunner::class)
class PinJobsTest {
    /** The PIN screen from the profile's PIN button (hidden in this brand's profile). */
    private fun pinScreen() = AppRun.startAt(R.id.drawer_item_profile).also {
        // The PIN button is hidden in this brand's profile but is still in the layout, so
        // performClick reaches it.
        it.findViewById<View>(R.id.pin)!!.performClick()
        AppRun.idle()
        // Fails early if the tap did not lead to PinFragment.
        assertTrue(AppRun.currentFragment(it) is PinFragment)
    }

    /**
     * The whole PIN goes into the EditText with id fake in one setText; the idle lets the screen
     * handle it.
     */
    private fun type(screen: Activity, pin: String) {
        screen.findViewById<EditText>(R.id.fake)!!.setText(pin)
        AppRun.idle()
    }

    /**
     * Null means that no PIN is stored.
     */
    private fun pin() = AppRun.preferences.getString("com.dranotro.android.PIN_MD5", null)

    @Test
    fun pinIsSetAskedAndRemovedByFingerprint() {
        AppRun.onboarded()
        val setting = pinScreen()
        type(setting, "1234")
        // A confirmation that differs from the first entry sends the screen back to choosing, as
        // the next assert checks.
        type(setting, "4321") // the confirmation differs: start again
        assertTrue("Choose a PIN with four digits." in Screens.texts(setting))
        type(setting, "1234")
        type(setting, "1234")
        assertEquals("The PIN has been activated.", ShadowToast.getTextOfLatestToast())
        // Back after more than ten minutes, the app asks for the PIN (the app reads the wall clock: the last use is moved back).
        AppRun.preferences.edit().putLong("com.dranotro.android.LAST_AUTHORIZATION", System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(11)).commit()
        val app = AppRun.start()
        // The lock screen is started for a result and only recorded, so the test builds it from
        // the recorded intent.
        val lock = shadowOf(app).nextStartedActivityForResult
        assertEquals(PinActivity::class.java.name, lock.intent.component!!.className)
        val pinActivity = Robolectric.buildActivity(PinActivity::class.java, lock.intent).setup().get()
        type(pinActivity, "0000")
        // One wrong PIN raises the error count to 1 and leaves the lock open.
        assertEquals(1, AppRun.preferences.getInt("com.dranotro.android.PIN_ERROR_COUNT", 0))
        assertFalse(pinActivity.isFinishing)
        type(pinActivity, "1234")
        assertEquals(Activity.RESULT_OK, shadowOf(pinActivity).resultCode)
        // Hands RESULT_OK back to the app as the system would; the app then stays open.
        shadowOf(app).receiveResult(lock.intent, Activity.RESULT_OK, null)
        assertFalse(app.isFinishing)
        // With a fingerprint enrolled, the sensor's match removes the PIN.
        shadowOf(AppRun.context.packageManager).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true)
        // The permission is granted on the Application shadow, because AppRun.context is the
        // application.
        shadowOf(AppRun.context as android.app.Application).grantPermissions(Manifest.permission.USE_FINGERPRINT)
        shadowOf(AppRun.context.getSystemService(KeyguardManager::class.java)!!).setIsKeyguardSecure(true)
        // Shadow.extract gives the shadow of the real system service, so these settings affect
        // what the app sees.
        val sensor = Shadow.extract<ShadowFingerprintManager>(AppRun.context.getSystemService(FingerprintManager::class.java))
        sensor.setIsHardwareDetected(true)
        // One enrolled fingerprint.
        sensor.setDefaultFingerprints(1)
        val removing = pinScreen()
        assertTrue("Enter your PIN to deactivate it." in Screens.texts(removing))
        // Fires the success callback of the authentication that the open PIN screen started.
        sensor.authenticationSucceeds()
        AppRun.idle()
        assertNull(pin())
        assertEquals("The PIN has been deactivated.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun hintOverlayShowsItsTextsUntilConfirmed() {
        // setup runs create, start and resume, so the activity finishes during setup if it has
        // nothing to show.
        fun hint(id: String?) = Robolectric.buildActivity(HintActivity::class.java,
            Intent(AppRun.context, HintActivity::class.java).putExtra("com.dranotro.android.HINT_ID", id)).setup().get()
        // A hint without texts is cancelled.
        hint("unknown").let { assertTrue(it.isFinishing); assertEquals(Activity.RESULT_CANCELED, shadowOf(it).resultCode) }
        // "mail" is an id that has texts, so this overlay stays open.
        val shown = hint("mail")
        assertTrue(Screens.texts(shown).containsAll(listOf("OK")))
        shown.onBackPressedDispatcher.onBackPressed()
        assertFalse(shown.isFinishing) // back doesn't close it
        // button1 confirms: the overlay sets RESULT_OK and finishes.
        shown.findViewById<android.view.View>(R.id.button1)!!.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(shown).resultCode)
        assertTrue(shown.isFinishing)
    }
}
