package io.dranotro.menu.preorder

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.dranotro.android.AppRun
import com.dranotro.android.Orders
import com.dranotro.android.R
import com.dranotro.android.Screens
import com.dranotro.android.SplashActivity
import com.dranotro.android.Views
import com.dranotro.android.utils.widgets.VerboseRatingBar
import io.dranotro.account.RegisterFragment
import io.dranotro.backendstandin.BackendRule
import io.dranotro.common.dialogs.InputDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Jobs 44-48: the basket and the preorder, its history, questionnaire and the unpaid-basket lock. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class PreorderJobsTest {
    /**
     * Tests read standIn.requests and set its payment and time switches before the step they
     * affect.
     */
    @get:Rule val backend = BackendRule()

    /**
     * Throws if no dialog has been shown; it returns the latest dialog even when that one is
     * closed.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /** Puts a Schnitzel into the basket from its details and opens the basket from the menu's basket bar. */
    private fun basketWithSchnitzel(): SplashActivity {
        val app = Orders.openLunch()
        Orders.basketWith(app, "Schnitzel")
        // The basket must be open before the tests go on to the order form.
        assertTrue(AppRun.currentFragment(app) is BasketFragment)
        Views.until { "VAT 7%" in Screens.texts(app) } // evaluated by the backend
        return app
    }

    @Test
    fun placeAPreorderAndPayIt() {
        val app = basketWithSchnitzel()
        // €0.34 is the VAT contained in the €5.20 gross price: 5.20 × 7 / 107 = 0.3402, rounded to
        // €0.34.
        Views.until { Screens.texts(app).containsAll(listOf("Schnitzel", "Total", "€5.20", "VAT 7%", "€0.34")) }
        val firstName = app.findViewById<EditText>(R.id.first_name)!!
        // The first tap is made with the name fields empty, so no order is sent and the field
        // shows its error.
        Screens.click(app, "ORDER NOW")
        assertEquals(app.getString(R.string.enter_first_name), firstName.error) // a name is needed
        firstName.setText("Ada")
        app.findViewById<EditText>(R.id.last_name)!!.setText("Lovelace")
        // nanoTime makes the address differ on each run, so accounts from earlier runs do not
        // clash with it.
        app.findViewById<EditText>(R.id.email)!!.setText("ada${System.nanoTime()}@example.com")
        // Set before paying so the test payment is accepted.
        backend.standIn.paymentsSucceed = true
        Screens.click(app, "ORDER NOW")
        // The payment methods are listed in this exact order, and no other method appears.
        assertEquals(listOf("Campus card", "Pay at pick-up", "Invoice", "Test payment"), Screens.texts(dialog().listView))
        Orders.pay(app, "Test payment")
        // The order request must succeed and carry the last name typed above.
        assertTrue(backend.standIn.requests.any { it.path == "Menus/Basket/Preorder" && it.status == 200 && it.body.contains("Lovelace") })
        Views.until { backend.standIn.requests.any { it.path.startsWith("Payments/Preorder?preorderId=") && it.status == 200 } }
        // The paid order's details open (in its state: received, or ready once its pick-up time, noon, has come).
        Views.until { AppRun.currentFragment(app) is PreorderHistoryFragment && "Ada Lovelace" in Screens.texts(app) }
        assertTrue(Screens.texts(app).containsAll(listOf("Order details", "Payment method", "Test payment", "Schnitzel", "€5.20")))
        // At its pick-up time the kitchen has it ready: the pick-up QR shows the order's number.
        backend.standIn.passPickUpTimes()
        Views.until { "Ready for pick-up" in Screens.texts(app) }
        // The order number is the text that matches an A followed by three digits, for example
        // A042.
        val number = Screens.texts(app).first { it.matches(Regex("A\\d{3}")) }
        val showQr = app.findViewById<View>(R.id.external_id_qr_code)!!
        Views.until { showQr.isShown } // once the order is in its pick-up state (the state list names it before)
        showQr.performClick()
        AppRun.idle()
        // The QR screen is added as the newest fragment, and the number must appear inside it.
        assertTrue(number in Screens.texts((app.supportFragmentManager.fragments.last() as PreorderExternalIdQrCodeFragment).requireView()))
    }

    @Test
    fun payAtPickUpThenGiveFeedback() {
        val app = basketWithSchnitzel()
        // Pay at pick-up leaves paymentsSucceed off, as no payment request is made.
        Orders.order(app, "Alan", "Turing")
        Orders.choosePayment(app, "Pay at pick-up") // paid at the counter: no provider runs
        Views.until { app.getString(R.string.preorder_feedback_give) in Screens.texts(app) }
        assertTrue(Screens.texts(app).containsAll(listOf("Pay at pick-up", "Alan Turing", "Schnitzel")))
        Views.tap(app, app.getString(R.string.preorder_feedback_give))
        // The feedback button starts the questionnaire as a separate activity.
        val questions = AppRun.followStartedActivity(app)
        questions.findViewById<View>(R.id.send)!!.performClick()
        assertEquals(questions.getString(R.string.preorder_feedback_missing), ShadowToast.getTextOfLatestToast()) // nothing answered
        // Collects the view itself if it is a rating bar, then every rating bar below it
        // depth-first, so first() is the topmost bar in tree order.
        fun ratings(v: View): List<VerboseRatingBar> = listOfNotNull(v as? VerboseRatingBar) + ((v as? ViewGroup)?.children?.flatMap { ratings(it) }.orEmpty())
        // One rating and the yes answer are enough to pass the missing-answers check.
        ratings(questions.window.decorView).first().rating = 5
        questions.findViewById<View>(R.id.yesno_yes)!!.performClick()
        questions.findViewById<View>(R.id.send)!!.performClick()
        Views.until { questions.getString(R.string.preorder_feedback_success) == ShadowToast.getTextOfLatestToast() }
        // The questionnaire is posted to a path that holds the order's numeric id.
        assertTrue(backend.standIn.requests.any { it.method == "POST" && it.path.matches(Regex("Preorders/\\d+/Questionnaire")) && it.status == 200 })
    }

    @Test
    fun productLinkPutsItsProductIntoTheBasket() {
        AppRun.onboarded()
        // Each call starts the app with a view intent for the link, as a browser would.
        fun open(id: String) = AppRun.start(Intent(Intent.ACTION_VIEW, Uri.parse("https://dranotro.example.com/add-to-basket?id=$id")))
        // Compares the string resource with the latest toast, waiting because the link is checked
        // against the backend.
        fun toasted(text: Int) = Views.until { AppRun.context.getString(text) == ShadowToast.getTextOfLatestToast() }
        // An id the backend does not know gives the unknown-link message.
        open("E9999")
        toasted(R.string.epaper_unknown_link)
        open("E1001") // its item index is out of the category
        toasted(R.string.epaper_unknown_product)
        val anonymous = open("E3001") // the catering menu needs an account
        Views.until { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Confirming the dialog leads to registration instead of the basket.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRun.idle()
        assertTrue(AppRun.currentFragment(anonymous) is RegisterFragment)

        anonymous.findViewById<View>(R.id.user)!!.performClick() // registered through the drawer's header instead
        AppRun.idle()
        // The same nanoTime suffix keeps the new account's address unique.
        AppRun.register(anonymous, "grace${System.nanoTime()}@example.com")
        // Once registered, the same link now puts the platter into the basket.
        val app = open("E3001")
        Views.until { AppRun.currentFragment(app) is BasketFragment && "Sandwich platter" in Screens.texts(app) }
        assertTrue("€24.90" in Screens.texts(app))
    }

    @Test
    fun anUnpaidOrderLocksTheAppUntilItIsPaidLater() {
        val app = basketWithSchnitzel()
        Orders.order(app, "Grace", "Hopper")
        Orders.pay(app, "Test payment") // declined: the order stays unpaid
        // Status 402 marks the declined payment in the recorded requests.
        Views.until { backend.standIn.requests.any { it.path.startsWith("Payments/Preorder?preorderId=") && it.status == 402 } }

        // Moving past the payment deadline makes the unpaid order lock the app.
        backend.standIn.passPaymentDeadlines()
        Views.until { "Payment missing" in Screens.texts(app) }
        Screens.click(app, app.getString(R.string.lockable_app_feature_pay))
        // The cast fails the test if the pay button opens any other activity.
        val lock = AppRun.followStartedActivity(app) as UnpaidBasketLockActivity
        Views.until { lock.findViewById<View>(R.id.payable)?.isShown == true }
        // Only now do payments succeed, so the retry from the lock screen goes through.
        backend.standIn.paymentsSucceed = true
        lock.findViewById<View>(R.id.payable)!!.performClick()
        AppRun.idle()
        Orders.pay(lock, "Test payment")
        Views.until { lock.isFinishing } // paid: the lock lifts
        // The warning leaves the main app after the lock screen closes.
        Views.until { "Payment missing" !in Screens.texts(app) }
    }

    @Test
    fun changeAndCancelAnOrderInItsDetails() {
        val app = Orders.openLunch()
        Views.tap(app.findViewById(R.id.week_pager)!!, Orders.today.plusDays(1).dayOfMonth.toString()) // for tomorrow: still editable
        Orders.basketWith(app, "Fish and chips")
        Orders.order(app, "Hedy", "Lamarr")
        Orders.choosePayment(app, "Pay at pick-up")
        Views.until { AppRun.currentFragment(app) is PreorderHistoryFragment && "Hedy Lamarr" in Screens.texts(app) }
        shadowOf(app).clickMenuItem(R.id.menu_edit)
        AppRun.idle()
        // Saving with no change is refused with a toast, and no request is sent.
        app.findViewById<View>(R.id.save)!!.performClick()
        assertEquals(app.getString(R.string.no_changes), ShadowToast.getTextOfLatestToast()) // nothing changed yet
        // "+" raises the quantity from 1 to 2, and the €11.20 expected below is two items at
        // €5.60.
        Views.tap(app, "+")
        app.findViewById<View>(R.id.save)!!.performClick()
        assertTrue("Do you want to save the changes to this order?" in Screens.texts(dialog().window!!.decorView))
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // An edit is sent as a PUT to the order's v2 path.
        Views.until { backend.standIn.requests.any { it.method == "PUT" && it.path.matches(Regex("Preorders/\\d+/v2")) && it.status == 200 } }
        Views.until { ShadowToast.getTextOfLatestToast() == "Your changes to the order have been saved." }
        Views.until { Screens.texts(app).containsAll(listOf("2", "€11.20")) } // the saved order comes back

        shadowOf(app).clickMenuItem(R.id.menu_edit)
        AppRun.idle()
        // Delete asks for confirmation before the order is cancelled.
        app.findViewById<View>(R.id.delete)!!.performClick()
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Views.until { app.findViewById<View>(R.id.canceled)!!.isShown }
    }

    @Test
    fun checkInAtATableWithItsNumber() {
        val app = AppRun.startAt(R.id.drawer_item_marketplace)
        app.findViewById<View>(R.id.preorder_date)!!.performClick()
        AppRun.idle()
        (app.supportFragmentManager.fragments.last() as DialogFragment).dismiss() // keeps the preset date, today
        AppRun.idle()
        val products = app.findViewById<RecyclerView>(R.id.recycler)!!
        // Finds the row that shows Lemonade and presses its own preorder button.
        products.children.first { "Lemonade" in Screens.texts(it) }.findViewById<View>(R.id.preorder)!!.performClick()
        AppRun.idle()
        app.findViewById<View>(R.id.basket)!!.performClick()
        Views.until { "ORDER NOW" in Screens.texts(app) }
        app.findViewById<Spinner>(R.id.delivery_option)!!.setSelection(1) // at the table
        AppRun.idle()
        // Set before the payment so that the test payment succeeds.
        backend.standIn.paymentsSucceed = true
        Orders.order(app, "Hedy", "Lamarr")
        Orders.pay(app, "Test payment")
        // The check-in button shows only for a paid table order.
        Views.until { AppRun.currentFragment(app) is PreorderHistoryFragment && app.findViewById<View>(R.id.check_in)!!.isShown }

        // Opens check-in, picks the by-number option, types the number and confirms; each step
        // idles so the next dialog is in place.
        fun checkInWithNumber(number: String) {
            app.findViewById<View>(R.id.check_in)!!.performClick()
            AppRun.idle()
            dialog().listView.let { it.performItemClick(it.getChildAt(1), 1, 1) } // by number
            AppRun.idle()
            (ShadowDialog.getLatestDialog() as InputDialog).apply { binding.input.setText(number) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            AppRun.idle()
        }
        // An empty number is refused with the PIN error.
        checkInWithNumber("")
        assertEquals(app.getString(R.string.table_service_pin_error), ShadowToast.getTextOfLatestToast())
        // Closes the dialog that is still open from the failed try, so the next check-in starts
        // fresh.
        ShadowDialog.getLatestDialog().dismiss()
        checkInWithNumber("7")
        Views.until { app.getString(R.string.table_service_check_in_success) == ShadowToast.getTextOfLatestToast() }
        // The table number is shown on the order once check-in succeeds.
        Views.until { app.findViewById<View>(R.id.table_number_container)!!.isShown && "7" in Screens.texts(app) }
    }

    @Test
    fun payByInvoiceFillingItsForm() {
        val app = basketWithSchnitzel() // an invoice needs no payment service: billing's paymentsSucceed stays off
        Orders.order(app, "Katherine", "Johnson")
        Orders.choosePayment(app, "Invoice")
        // The invoice provider starts a second activity, the form, so the calls are nested and the
        // inner one gets the form.
        Orders.runProvider(app) { invoice ->
            Orders.runProvider(invoice) { form ->
                fun field(name: String) = form.findViewById<RecyclerView>(R.id.fields)!!.children
                    .filterIsInstance<TextInputLayout>().first { it.hint.toString() == name }
                // Only the cost centre is filled, so the name field should fail the check.
                field("Cost centre").editText!!.setText("4711")
                Views.tap(form, form.getString(R.string.send))
                Views.until { field("Name on the invoice").error != null } // still empty
                // The toast reports the invalid fields along with the error on the field.
                assertEquals(form.getString(R.string.payment_form_invalid_fields), ShadowToast.getTextOfLatestToast())
                field("Name on the invoice").editText!!.setText("Katherine Johnson")
                Views.tap(form, form.getString(R.string.send))
                // A valid form finishes its activity and hands control back to the provider.
                Views.until { form.isFinishing }
            }
        }
        Views.until { AppRun.currentFragment(app) is PreorderHistoryFragment && "Invoice" in Screens.texts(app) }
        // At least two successful form-payment requests must be recorded; any extra ones still
        // pass.
        assertTrue(backend.standIn.requests.count { it.path.startsWith("Payments/FormPreorder") && it.status == 200 } >= 2)
    }
}
