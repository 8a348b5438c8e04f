/*
 * Follows a receipt scan through redemption, rating and a callback request, then follows a past
 * transaction to its receipt mail and refund, against the rule's backend. scan grants the camera
 * permission and opens the scanner from the drawer. It then feeds a code to
 * ScannerFragment.onDecode as if the camera had read it and returns the activity that the scan
 * started. Steps that send in the background are awaited with Views.until on the backend's
 * recorded requests. Other steps run the main looper with AppRun.idle after each click.
 */
package com.dranotro.android.history

import android.Manifest
import android.app.Application
import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.dranotro.android.AppRun
import com.dranotro.android.R
import com.dranotro.android.Screens
import com.dranotro.android.SplashActivity
import com.dranotro.android.Views
import com.dranotro.android.qnipser.PostScanActivity
import com.dranotro.android.qnipser.QuestionsActivity
import com.dranotro.android.utils.widgets.VerboseRatingBar
import io.dranotro.backendstandin.BackendRule
import io.dranotro.loyalty.FullscreenRedemptionActivity
import io.dranotro.scanner.ScannerFragment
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

/** Jobs 71-72: scan redemption with feedback and callback request; a transaction's detail. */
@RunWith(RobolectricTestRunner::class)
class HistoryJobsTest {
    /**
     * The rule supplies the backend that records the scans, answers, callback and receipt
     * requests.
     */
    @get:Rule val backend = BackendRule()

    /** Scans [code] with the scanner of the drawer, as the camera decodes it, and follows to the screen it starts. */
    private fun scan(app: SplashActivity, code: String) = run {
        // Granted before the drawer item is clicked, so the scanner opens as it would for a user
        // who allowed the camera.
        shadowOf(AppRun.context as Application).grantPermissions(Manifest.permission.CAMERA)
        app.findViewById<View>(R.id.drawer_item_scanner)!!.performClick()
        AppRun.idle()
        (AppRun.currentFragment(app) as ScannerFragment).onDecode(code)
        AppRun.idle()
        // Returns the activity the decoded code started, which the tests then use as the
        // redemption screen.
        AppRun.followStartedActivity(app)
    }

    @Test
    fun receiptScanIsRedeemedRatedAndNotRedeemedTwice() {
        AppRun.onboarded()
        val app = AppRun.start()
        val redemption = scan(app, "https://app.menu-service.example/R2001")
        // The scan is posted with the receipt's code in its body, and it has to succeed before the
        // screen shows the store and the card.
        assertTrue(backend.standIn.requests.any { it.path.startsWith("Me/NewBarcodeS") && "R2001" in it.body && it.status == 200 })
        assertTrue(Screens.texts(redemption).containsAll(listOf("Campus Canteen", "Coffee card")))
        // The points are shown full screen; seen to the end, the feedback on the visit follows, then the callback request.
        val fullscreen = shadowOf(redemption).nextStartedActivity
        assertEquals(FullscreenRedemptionActivity::class.java.name, fullscreen.component!!.className)
        // The button under the points leads to the questions too.
        redemption.findViewById<View>(R.id.feedback_give)!!.performClick()
        assertEquals(QuestionsActivity::class.java.name, shadowOf(redemption).nextStartedActivity.component!!.className)
        // Returning RESULT_OK from the full-screen points counts as having watched them to the
        // end, after which the questions screen is started.
        shadowOf(redemption).receiveResult(fullscreen, Activity.RESULT_OK, null)
        val questions = AppRun.followStartedActivity(redemption)
        assertTrue(questions is QuestionsActivity)
        // Two stars and a comment are entered, and the check below looks for the comment in the
        // sent answers.
        questions.findViewById<VerboseRatingBar>(R.id.five_stars_rating)!!.setRating(2)
        questions.findViewById<EditText>(R.id.comment)!!.setText("Too cold.")
        questions.findViewById<View>(R.id.send)!!.performClick()
        Views.until { backend.standIn.requests.any { it.path.startsWith("Me/NewAnswers") && "Too cold." in it.body && it.status == 200 } } // sent in the background
        // The callback screen starts only after the answers are sent, so it is followed after the
        // wait.
        val callback = AppRun.followStartedActivity(questions)
        assertTrue(callback is PostScanActivity)
        callback.findViewById<View>(R.id.callback_check)!!.performClick() // "call me back"
        // With the callback checked but mail and phone both empty, finishing shows the info toast
        // instead of sending.
        callback.findViewById<EditText>(R.id.callback_mail)!!.setText("")
        callback.findViewById<EditText>(R.id.callback_phone)!!.setText("")
        callback.findViewById<View>(R.id.finish)!!.performClick()
        assertEquals(callback.getString(R.string.callback_info), ShadowToast.getTextOfLatestToast())
        callback.findViewById<EditText>(R.id.callback_phone)!!.setText("+49 69 555123")
        callback.findViewById<View>(R.id.finish)!!.performClick()
        // The phone number travels in the request path, so the path is searched rather than the
        // body.
        Views.until { backend.standIn.requests.any { it.path.startsWith("Me/NewCallbackRequest") && "555123" in it.path && it.status == 200 } }
        // The same receipt scanned again is caught before it reaches the backend.
        val scans = backend.standIn.requests.count { it.path.startsWith("Me/NewBarcodeS") }
        // A new start scans the same code; the number of scan posts must not grow, and the result
        // carries the already-scanned title for its dialog.
        val again = scan(AppRun.start(), "https://app.menu-service.example/R2001")
        assertEquals(scans, backend.standIn.requests.count { it.path.startsWith("Me/NewBarcodeS") })
        assertEquals(again.getString(R.string.scan_error_already_scanned_title), shadowOf(again).resultIntent.getStringExtra("io.dranotro.transactions.DIALOG_TITLE"))
    }

    @Test
    fun transactionDetailShowsTheReceiptAndSendsIt() {
        AppRun.onboarded()
        val app = AppRun.start()
        // Finishing the redemption returns to the app, whose transaction list then includes this
        // scan.
        scan(app, "https://app.menu-service.example/R2002").finish()
        AppRun.idle()
        app.findViewById<View>(R.id.drawer_item_transactions)!!.performClick()
        AppRun.idle()
        Views.tap(app, "Campus Canteen")
        assertTrue(AppRun.currentFragment(app) is HistoryFragment)
        // The detail loads its items in the background, so the test waits for them.
        Views.until { "Coffee" in Screens.texts(app) }
        shadowOf(app).clickMenuItem(R.id.menu_send)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        fun send(to: String) {
            dialog.findViewById<EditText>(R.id.input)!!.setText(to)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            AppRun.idle()
        }
        val before = backend.standIn.requests.size
        // An address without a domain ending is refused on the device with a toast.
        send("ada@example")
        assertEquals(app.getString(R.string.enter_valid_email), ShadowToast.getTextOfLatestToast())
        send("ada@example.com")
        // Exactly one receipt request follows the valid address, and it succeeded; the invalid
        // address sent nothing.
        assertEquals(listOf(200), backend.standIn.requests.drop(before).filter { it.path.startsWith("v2/SendReceipt") }.map { it.status })
        // The backend's recorded mails must include one to the valid address.
        assertTrue(backend.standIn.mails.any { it.to == "ada@example.com" })
        // The returnable purchase shows its refund code.
        Views.tap(app, app.getString(R.string.refund))
        // Tapping the refund text opens RefundFragment for this returnable purchase.
        assertTrue(AppRun.currentFragment(app) is RefundFragment)
    }
}
