/*
 * Pays an open bill from end to end. A scanned receipt code starts the redemption activity, and
 * its dialog leads to the payment overview. There the total, the tip and the provider are set
 * before the payment is confirmed. The checks cover the shown items and amounts, the refusal of a
 * total below the bill, the 10% tip arithmetic, and the payment requests in the backend log. They
 * also cover the amount stored with the scan in the local database and the return to
 * RedemptionActivity.
 */
package com.dranotro.android.payment

import android.Manifest
import android.app.Application
import android.content.DialogInterface
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import com.dranotro.android.AppRun
import com.dranotro.android.Orders
import com.dranotro.android.R
import com.dranotro.android.Screens
import com.dranotro.android.content.Database
import com.dranotro.android.qnipser.RedemptionActivity
import com.dranotro.android.utils.Utils
import io.dranotro.backendstandin.BackendRule
import io.dranotro.model.payment.PaymentOption
import io.dranotro.scanner.ScannerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Job 54: paying a scanned receipt's bill, with a tip. */
@RunWith(RobolectricTestRunner::class)
class BillJobsTest {
    /**
     * Its request log is where the payment calls are looked up after confirming.
     */
    @get:Rule val backend = BackendRule()

    /**
     * Amounts are compared through the app's own formatter, so the expected texts match whatever
     * separators and symbol it produces.
     */
    private fun euro(amount: Double) = Utils.formatCurrency(amount) // this screen's format: 9,00 €

    @Test
    fun payABillWithTipAfterAReceiptScan() {
        shadowOf(AppRun.context as Application).grantPermissions(Manifest.permission.CAMERA)
        val app = AppRun.startAt(R.id.drawer_item_scanner)
        (AppRun.currentFragment(app) as ScannerFragment).onDecode("https://app.menu-service.example/R5401") // an open bill
        // The decode starts the redemption activity, and its pay dialog is then the latest dialog.
        val redemption = AppRun.followStartedActivity(app)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick() // pay now
        AppRun.idle()
        val overview = AppRun.followStartedActivity(redemption)
        assertTrue(overview is PaymentOverviewActivity)
        // substringBefore(" from") cuts each text at its first " from", so a line with an added
        // suffix still equals the expected value; texts without it stay whole.
        assertTrue(Screens.texts(overview).map { it.substringBefore(" from") }.containsAll(listOf("Vegetable curry", "Receipt 4951", euro(9.0), "5%", "10%", "15%")))
        // A total below the bill is refused.
        overview.findViewById<View>(R.id.total)!!.performClick()
        // 8.50 is below the bill's 9.00 and is submitted through IME_ACTION_DONE; the refusal
        // toast names 9.00 in the screen's format as the minimum.
        overview.findViewById<EditText>(R.id.total_custom)!!.apply { setText("8.50"); onEditorAction(EditorInfo.IME_ACTION_DONE) }
        assertEquals(overview.getString(R.string.payment_total_amount_too_low, euro(9.0)), ShadowToast.getTextOfLatestToast())
        // Child 1 of the group is 10%: 10% of 9.00 is 0.90, shown as a + line, and the total
        // becomes 9.90.
        overview.findViewById<RadioGroup>(R.id.tip_predefined)!!.getChildAt(1).performClick() // 10%
        assertTrue(Screens.texts(overview).containsAll(listOf("+ " + euro(0.9), euro(9.9))))
        val providers = overview.findViewById<Spinner>(R.id.provider)!!
        @Suppress("UNCHECKED_CAST")
        providers.setSelection((0 until providers.count).first { (providers.getItemAtPosition(it) as Pair<PaymentOption, *>).first.Name == "Test payment" })
        // Set before confirming, so that the provider step below gets a successful payment.
        backend.standIn.paymentsSucceed = true
        overview.findViewById<View>(R.id.confirm)!!.performClick()
        AppRun.idle()
        Orders.runProvider(overview)
        // The id pattern is P, then digits, then six word characters; the Dummy call's
        // amountInCents=990 is the 9.90 total with the tip, in cents.
        assertTrue(backend.standIn.requests.any { it.path.matches(Regex("Payments/P\\d+\\w{6}/Start")) && it.status == 200 })
        assertTrue(backend.standIn.requests.any { it.path.matches(Regex("Payments/P\\d+\\w{6}/Dummy\\?amountInCents=990&currencyCode=EUR")) && it.status == 200 })
        // The paid amount is kept with the scan, and the redemption goes on.
        Database.getInstance(overview).readableDatabase.rawQuery("SELECT amount FROM qnipsscans WHERE content LIKE ?", arrayOf("%R5401")).use {
            assertTrue(it.moveToFirst())
            assertEquals(9.9, it.getDouble(0), 0.001)
        }
        // After paying, the overview hands over to RedemptionActivity and finishes itself.
        assertEquals(RedemptionActivity::class.java.name, shadowOf(overview).nextStartedActivity.component!!.className)
        assertTrue(overview.isFinishing)
    }
}
