package io.dranotro.scanner

import android.Manifest
import android.app.Application
import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import com.dranotro.android.AppRun
import com.dranotro.android.R
import com.dranotro.android.Screens
import com.dranotro.android.SplashActivity
import com.dranotro.android.content.DatabaseHelper
import com.dranotro.android.qnipser.RedemptionActivity
import com.dranotro.android.stores.StoreFragment
import com.dranotro.android.stores.SurveyFragment
import io.dranotro.backendstandin.BackendRule
import io.dranotro.model.menu.preorder.TableMetadata
import io.dranotro.model.scanner.ResolvedQrCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Job 56: a QR code scanned with the scanner of the drawer, routed by what it says. */
@RunWith(RobolectricTestRunner::class)
class ScannerJobsTest {
    @get:Rule val backend = BackendRule()

    private fun start(): SplashActivity {
        AppRun.onboarded()
        shadowOf(AppRun.context as Application).grantPermissions(Manifest.permission.CAMERA)
        return AppRun.start()
    }

    /** Opens the scanner from the drawer (by way of the start screen) and hands it [code] as the camera decodes it. */
    private fun scan(app: SplashActivity, code: String) {
        app.findViewById<View>(R.id.drawer_item_start)!!.performClick()
        AppRun.idle()
        app.findViewById<View>(R.id.drawer_item_scanner)!!.performClick()
        AppRun.idle()
        (AppRun.currentFragment(app) as ScannerFragment).onDecode(code)
        AppRun.idle()
    }

    @Test
    fun storeCodeUnlocksAndOpensTheStore() {
        val app = start()
        scan(app, "https://app.menu-service.example/f/cafe2")
        assertTrue(AppRun.currentFragment(app) is StoreFragment)
        assertTrue("Café Central" in Screens.texts(app))
        DatabaseHelper.query(AppRun.context, "SELECT _id FROM stores WHERE is_unlocked > 0").use { assertTrue(it.moveToFirst() && it.getLong(0) == 2L && it.count == 1) }
    }

    @Test
    fun otherCodesAreRoutedByWhatTheySay() {
        val app = start()
        val results = mutableMapOf<String, Bundle>() // what the scanner hands its opener (BaseHomeFragment)
        for (key in listOf("io.dranotro.scanner.TABLE_REQUEST", "io.dranotro.scanner.QR_REQUEST"))
            app.supportFragmentManager.setFragmentResultListener(key, app) { k, bundle -> results[k] = bundle }
        fun served(path: String) = backend.standIn.requests.last { it.path.startsWith(path) }.status
        // A quality survey's code opens the quality survey.
        scan(app, "https://app.menu-service.example/qm/qm-canteen")
        assertEquals(200, served("Surveys/QualityManagement"))
        assertTrue(AppRun.currentFragment(app) is SurveyFragment)
        assertTrue(Screens.texts(app).containsAll(listOf("Quality check", "How clean was the dining room?*")))
        // Another code of the app (a receipt) is redeemed.
        scan(app, "https://app.menu-service.example/R5601")
        val redemption = shadowOf(app).nextStartedActivity
        assertEquals(RedemptionActivity::class.java.name, redemption.component!!.className)
        assertEquals("https://app.menu-service.example/R5601", redemption.getStringExtra("com.dranotro.android.URL"))
        // A table's code is looked up; an unknown table gives no table.
        scan(app, "https://order.example/tableservice/T-3-07")
        assertEquals(200, served("Tables/T-3-07"))
        assertEquals("T-3-07", BundleCompat.getParcelable(results.remove("io.dranotro.scanner.TABLE_REQUEST")!!, "io.dranotro.scanner.RESOLVED_QR", TableMetadata::class.java)!!.ExternalId)
        scan(app, "https://order.example/tableservice/T-9-99")
        assertEquals(404, served("Tables/T-9-99"))
        assertNull(BundleCompat.getParcelable(results.remove("io.dranotro.scanner.TABLE_REQUEST")!!, "io.dranotro.scanner.RESOLVED_QR", TableMetadata::class.java))
        // Any other code is resolved by the backend: a vending machine's code; an unknown one is not supported.
        scan(app, "https://vending.example/coges/dranotro/m-7")
        assertEquals(200, served("Me/ResolveQrCode"))
        val qr = results.remove("io.dranotro.scanner.QR_REQUEST")!!
        assertEquals(7, (BundleCompat.getParcelable(qr, "io.dranotro.scanner.RESOLVED_QR", ResolvedQrCode::class.java) as ResolvedQrCode.Coges).Payload.Code)
        assertEquals("https://vending.example/coges/dranotro/m-7", qr.getString("io.dranotro.scanner.QR_CONTENT"))
        scan(app, "CAFE2") // a store's unlock code is no unlock URL: not one the backend knows
        assertEquals(404, served("Me/ResolveQrCode"))
        assertEquals(app.getString(R.string.scanner_not_supported), ShadowToast.getTextOfLatestToast())
        assertTrue(results.isEmpty())
    }
}
