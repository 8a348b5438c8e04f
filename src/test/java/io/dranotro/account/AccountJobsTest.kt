/*
 * Walks the app's account flows through Robolectric: the anonymous identity, login with e-mail or
 * Google, quick and full registration, password change and reset, logout and deletion. It also
 * covers mail confirmation, the profile hub's rows, payment settings, card linking and profile
 * editing. Most tests begin with AppRun.onboarded and AppRun.start, or with registered, which
 * leaves a fresh account behind. They then click views by id, type text and confirm dialogs
 * through the helpers at the top. Results come from toasts, field errors, the drawer header,
 * app.backend's login state, the mails the backend records and the statuses of requests logged
 * after mark. Compose screens are reached through tapText, which searches semantics nodes, not
 * views.
 */
package io.dranotro.account

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import java.util.Base64
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.fakes.RoboMenuItem
import android.app.NotificationManager
import android.content.DialogInterface
import android.view.View
import android.widget.CompoundButton
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dranotro.android.AppRun
import com.dranotro.android.R
import com.dranotro.android.Screens
import com.dranotro.android.SplashActivity
import com.dranotro.android.account.AccountLoginFragment
import com.dranotro.android.informations.HelpFragment
import com.dranotro.android.stores.MyFavoritesFragment
import io.dranotro.info.LegalFragment
import io.dranotro.menu.preorder.PreordersHistoryFragment
import io.dranotro.transactions.ScansFragment
import com.dranotro.android.utils.Utils.md5
import io.dranotro.backendstandin.BackendRule
import io.dranotro.common.backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

/** Jobs 18-30: identity, login, registration, the account screens and the profile hub. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    /**
     * The backend whose request log and recorded mails the tests read.
     */
    @get:Rule val backend = BackendRule()

    /**
     * Returns the latest dialog, or null when none was shown or it has been closed, so a dismissed
     * dialog is never acted on.
     */
    private fun dialog() = (ShadowDialog.getLatestDialog() as AlertDialog?)?.takeIf { it.isShowing }
    /**
     * Requires a showing dialog; otherwise the !! fails the test. The positive click is followed
     * by idle.
     */
    private fun confirm() { dialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); AppRun.idle() }
    private fun click(app: SplashActivity, id: Int) { app.findViewById<View>(id)!!.performClick(); AppRun.idle() }
    private fun type(app: SplashActivity, id: Int, text: String) = app.findViewById<EditText>(id)!!.setText(text)
    /**
     * Returns a field's error text, or null when the field has none.
     */
    private fun error(app: SplashActivity, id: Int) = app.findViewById<EditText>(id)!!.error?.toString()
    private fun toast() = ShadowToast.getTextOfLatestToast()
    private fun header(app: SplashActivity) = app.findViewById<TextView>(R.id.user_email)!!.text.toString()
    /**
     * nanoTime makes each address new, so repeated registrations never reuse one.
     */
    private fun newEmail() = "acc${System.nanoTime()}@example.com"
    /**
     * Read once, when the test instance is built. requests keeps only the entries logged after it
     * whose path starts with the prefix and returns their statuses in order: a failed and then a
     * good login give [403, 200].
     */
    private val mark = backend.standIn.requests.size
    private fun requests(path: String) = backend.standIn.requests.drop(mark).filter { it.path.startsWith(path) }.map { it.status }

    /** Registers a new account through the drawer header's login screen (register side); returns the app. */
    private fun registered(email: String = newEmail(), password: String = "secret123"): SplashActivity {
        AppRun.onboarded()
        val app = AppRun.start()
        click(app, R.id.user)
        AppRun.register(app, email, password)
        return app
    }

    @Test
    fun anonymousIdentityAndSessionExpiredNotice() {
        AppRun.onboarded()
        val before = backend.standIn.requests.size
        val app = AppRun.start()
        // The start asks for NewIdentity and gets 200, yet the app is not logged in: the identity
        // is anonymous.
        assertTrue(backend.standIn.requests.drop(before).any { it.path == "NewIdentity" && it.status == 200 })
        assertFalse(app.backend.isLoggedIn)
        val email = newEmail()
        // registered starts the app again, while app still refers to the first start and keeps
        // being checked.
        registered(email)
        // The password is changed on another device: the app's next call with the old one is refused.
        val other = URL("${backend.standIn.baseUrl}Me/ChangePassword?newPwd=${"elsewhere1".md5()}").openConnection() as HttpURLConnection
        other.setRequestProperty("Authorization", "usr=$email&pwd=${"secret123".md5()}")
        assertEquals(200, other.responseCode)
        // The next start's calls with the old password are refused, so the app ends up logged out
        // and posts one notification.
        AppRun.start()
        assertFalse(app.backend.isLoggedIn)
        val notice = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Account", shadowOf(notice).contentTitle)
        // The notification's content intent is replayed as a start, and it must open the login
        // fragment.
        val login = AppRun.start(shadowOf(notice.contentIntent).savedIntent)
        assertTrue(AppRun.currentFragment(login) is AccountLoginFragment)
    }

    @Test
    fun emailLogin() {
        val email = newEmail()
        val app = registered(email)
        click(app, R.id.user) // logged in: the header opens the logout screen
        click(app, R.id.logout)
        click(app, R.id.user)
        // Flips the screen from its register side to its login side.
        click(app, R.id.account_register_flip)
        type(app, R.id.account_login_username, email)
        click(app, R.id.account_login_email)
        // An empty password is caught in the form with a field error.
        assertEquals("Please enter your password.", error(app, R.id.account_login_password))
        type(app, R.id.account_login_password, "wrong-password")
        // The wrong password is refused with 403 and the app stays logged out; the correct one
        // then gets 200, which gives [403, 200].
        click(app, R.id.account_login_email)
        assertFalse(app.backend.isLoggedIn)
        type(app, R.id.account_login_password, "secret123")
        click(app, R.id.account_login_email)
        assertEquals("Logged in as $email.", toast())
        assertTrue(app.backend.isLoggedIn)
        assertEquals(listOf(403, 200), requests("Login"))
        assertEquals(email, header(app))
    }

    @Test
    fun quickRegistration() {
        AppRun.onboarded()
        val app = AppRun.start()
        click(app, R.id.user)
        type(app, R.id.account_register_username, "no-address")
        click(app, R.id.account_register_email)
        // A text without an @ gets the address error on the username field.
        assertEquals("Please enter a valid e-mail address.", error(app, R.id.account_register_username))
        val email = newEmail()
        type(app, R.id.account_register_username, email)
        type(app, R.id.account_register_password, "short")
        click(app, R.id.account_register_email)
        // short has 5 characters, below the 8 that are required.
        assertEquals("The password must have at least 8 characters.", error(app, R.id.account_register_password))
        type(app, R.id.account_register_password, "secret123")
        click(app, R.id.account_register_email)
        // The registration asks for confirmation in a dialog before it completes and logs the
        // account in.
        confirm()
        assertEquals("Registered as $email.", toast())
        assertTrue(app.backend.isLoggedIn)
        assertEquals(email, header(app))
    }

    @Test
    fun forgotPassword() {
        val email = newEmail()
        val app = registered(email)
        click(app, R.id.user)
        click(app, R.id.logout)
        click(app, R.id.user)
        click(app, R.id.account_register_flip)
        type(app, R.id.account_login_username, "nobody")
        click(app, R.id.account_login_forgot)
        // nobody is not an e-mail address, so no reset is started.
        assertEquals("Please enter a valid e-mail address.", error(app, R.id.account_login_username))
        type(app, R.id.account_login_username, email)
        click(app, R.id.account_login_forgot)
        confirm()
        assertTrue("E-mail sent" in Screens.texts(dialog()!!.window!!.decorView))
        // The reset mail is found among the backend's recorded mails by its recipient and a
        // reset-password text.
        assertTrue(backend.standIn.mails.any { it.to == email && it.text.contains("reset-password") })
    }

    @Test
    fun changePassword() {
        val email = newEmail()
        val app = registered(email)
        click(app, R.id.user)
        click(app, R.id.change_password)
        type(app, R.id.password_old, "not-mine")
        type(app, R.id.password_new, "newsecret1")
        click(app, R.id.password_change)
        // The wrong old password gets a field error; it sent no ChangePassword request, as the
        // single 200 below shows.
        assertEquals("The password is not correct.", error(app, R.id.password_old))
        type(app, R.id.password_old, "secret123")
        type(app, R.id.password_new, "short")
        click(app, R.id.password_change)
        // The short new password is also refused without a request.
        assertEquals("The password must have at least 8 characters.", error(app, R.id.password_new))
        type(app, R.id.password_new, "newsecret1")
        click(app, R.id.password_change)
        assertEquals("Your password has been changed.", toast())
        assertTrue(app.backend.checkPassword("newsecret1"))
        assertEquals(listOf(200), requests("Me/ChangePassword"))
        // The restart must not log the account out, which shows the stored password was updated
        // too.
        AppRun.start() // the next calls go out with the new password
        assertTrue(app.backend.isLoggedIn)
    }

    @Test
    fun logout() {
        val email = newEmail()
        val app = registered(email)
        click(app, R.id.user)
        assertTrue(email in Screens.texts(app))
        click(app, R.id.logout)
        assertEquals("You have been logged out.", toast())
        assertFalse(app.backend.isLoggedIn)
        // After logout the drawer header reads Logged out in place of the address.
        assertEquals("Logged out", header(app))
    }

    @Test
    fun deleteAccount() {
        val email = newEmail()
        val app = registered(email)
        click(app, R.id.user)
        click(app, R.id.delete_account)
        type(app, R.id.password, "not-mine")
        click(app, R.id.button)
        // The wrong password sends no deletion, so Me/Anonymize is logged only once, with 200.
        assertEquals("The password is not correct.", error(app, R.id.password))
        type(app, R.id.password, "secret123")
        click(app, R.id.button)
        // The deletion goes through only after the confirmation dialog.
        confirm()
        assertEquals("Your account has been deleted.", toast())
        assertFalse(app.backend.isLoggedIn)
        assertEquals(listOf(200), requests("Me/Anonymize"))
    }

    /** The profile hub through the drawer. */
    private fun profile(app: SplashActivity): ProfileFragment {
        click(app, R.id.drawer_item_profile)
        return AppRun.currentFragment(app) as ProfileFragment
    }

    @Test
    fun resendMailConfirmation() {
        val email = newEmail()
        val app = registered(email)
        profile(app)
        click(app, R.id.confirm_mail) // shown while the address is unconfirmed
        assertTrue(AppRun.currentFragment(app) is ConfirmMailFragment)
        assertTrue(Screens.texts(app).any { it.startsWith("Please confirm your e-mail address $email.") })
        click(app, R.id.button)
        assertEquals("A new confirmation e-mail has been sent.", toast())
        // Two confirmation mails are expected: the one sent at registration and the resend.
        assertEquals(2, backend.standIn.mails.count { it.to == email && it.subject == "Confirm your e-mail address" })
        profile(app)
        click(app, R.id.confirm_mail)
        assertFalse(app.findViewById<View>(R.id.button)!!.isEnabled) // one resend only
    }

    @Test
    fun profileHubRowsOpenTheirScreens() {
        AppRun.onboarded()
        val app = AppRun.start()
        profile(app)
        val texts = Screens.texts(app)
        assertTrue(texts.containsAll(listOf("My favourite restaurants", "Orders", "Transactions", "Help", "Legal information")))
        assertFalse("Confirm e-mail address" in texts) // anonymous: nothing to confirm
        assertFalse("Developer settings" in texts)
        // Each row is clicked and its fragment type checked with isInstance; back is then pressed,
        // so the next row is clicked on the hub again.
        mapOf(R.id.my_favorites to MyFavoritesFragment::class, R.id.preorders to PreordersHistoryFragment::class,
            R.id.transactions to ScansFragment::class, R.id.help to HelpFragment::class, R.id.legal to LegalFragment::class,
        ).forEach { (row, screen) ->
            click(app, row)
            assertTrue(screen.isInstance(AppRun.currentFragment(app)))
            app.onBackPressedDispatcher.onBackPressed()
            AppRun.idle()
        }
    }

    @Test
    fun paymentProviderSettings() {
        AppRun.onboarded()
        val app = AppRun.start()
        profile(app)
        click(app, R.id.payment)
        val settings = AppRun.currentFragment(app) as PaymentSettingsFragment
        val rows = settings.requireView().findViewById<ViewGroup>(R.id.payment_provider)!!
        // Exactly one provider row is expected, and clicking it starts that provider's preferences
        // activity, compared by class name.
        assertEquals(1, rows.childCount)
        rows.getChildAt(0).performClick()
        assertEquals("io.dranotro.payment.vrpay.VRPayPreferencesActivity", AppRun.followStartedActivity(app).javaClass.name)
    }

    @Test
    fun linkLoyaltyCard() {
        AppRun.onboarded()
        shadowOf(AppRun.context as Application).grantPermissions(Manifest.permission.CAMERA)
        val app = AppRun.start()
        profile(app)
        click(app, R.id.link_card) // logged out: registration first, then the scanner
        type(app, R.id.account_register_username, newEmail())
        type(app, R.id.account_register_password, "secret123")
        click(app, R.id.account_register_email)
        // This confirms the registration dialog, after which the card scanner shows.
        confirm()
        val scanner = AppRun.currentFragment(app) as CardScannerFragment
        // The decoded text is no customer card link, so a toast refuses it and nothing is linked.
        scanner.onDecode("https://elsewhere.example/cc/1") // the camera's decoded text
        assertEquals("Only customer cards can be scanned here.", toast())
        click(app, R.id.hint) // "Enter card manually"
        click(app, R.id.link)
        // An empty number gives a field error without a request.
        assertEquals("Please enter the card number.", error(app, R.id.token))
        type(app, R.id.token, "1111 2222 3333 4444")
        click(app, R.id.link)
        // The unknown number is answered 404 and the link screen stays open; the known one gets
        // 200, which gives [404, 200].
        assertTrue(AppRun.currentFragment(app) is CardLinkFragment) // unknown card: stays
        type(app, R.id.token, "1234 5678 9012 3456")
        click(app, R.id.link)
        assertEquals("Your customer card has been linked.", toast())
        assertEquals(listOf(404, 200), requests("Me/LinkCard"))
        profile(app)
        // Once a card is linked, the hub hides the row for linking one.
        assertFalse("Link customer card" in Screens.texts(app))
    }

    /** Taps the Compose node that shows [text] (or its nearest clickable parent). */
    private fun tapText(app: SplashActivity, text: String) {
        // Collects every view in the window tree that is a Compose root, depth first, including
        // roots nested in other views.
        fun roots(v: View): List<RootForTest> = (if (v is RootForTest) listOf(v) else emptyList()) +
            if (v is ViewGroup) (0 until v.childCount).flatMap { roots(v.getChildAt(it)) } else emptyList()
        // A depth-first search for the first node whose Text property has an entry equal to text;
        // unmerged nodes are used, so a text inside a clickable parent keeps a node of its own.
        fun find(node: SemanticsNode): SemanticsNode? =
            if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) node
            else node.children.firstNotNullOfOrNull(::find)
        // firstNotNullOf throws when no root contains the text.
        var node = roots(app.window.decorView).firstNotNullOf { find(it.semanticsOwner.unmergedRootSemanticsNode) }
        // Climbs to the nearest ancestor that has an OnClick action; if none has one, parent!!
        // throws at the root.
        while (node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent!!
        node.config[SemanticsActions.OnClick].action!!.invoke()
        AppRun.idle()
    }

    @Test
    fun editProfileWithPointsAndPicture() {
        shadowOf(AppRun.context as Application).grantPermissions(Manifest.permission.CAMERA)
        val app = registered()
        tapText(app, "Complete your profile") // the home's news card
        val edit = AppRun.currentFragment(app) as EditFragment
        // The picture menu: the camera is asked to write its photo through the app's file provider; a reset deletes it.
        edit.onContextItemSelected(RoboMenuItem(R.id.menu_image_capture))
        val capture = shadowOf(app).nextStartedActivityForResult.intent
        // The camera must write its photo to a Uri whose authority is the app's file provider.
        assertEquals("com.example.canteen.fileprovider", capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.authority)
        edit.onContextItemSelected(RoboMenuItem(R.id.menu_image_reset))
        AppRun.idle()
        // The reset must produce exactly one successful request on v2/UserProfileImage, and that
        // request is a DELETE.
        assertEquals(listOf("DELETE"), backend.standIn.requests.drop(mark).filter { it.path == "v2/UserProfileImage" && it.status == 200 }.map { it.method })
        click(app, R.id.save)
        // Saving without a first name is refused with a toast.
        assertEquals("Please enter your first name.", toast())
        type(app, R.id.first_name, "Ada")
        type(app, R.id.surname, "Lovelace")
        click(app, R.id.complete_profile)
        // The first child of inputs is an AccountPropertyView, and its own input field takes the
        // answer.
        val dish = app.findViewById<ViewGroup>(R.id.inputs)!!.getChildAt(0) as AccountPropertyView
        dish.findViewById<EditText>(R.id.input)!!.setText("Curry")
        click(app, R.id.save)
        // Started activities are taken one at a time until NewPointsActivity appears; a null from
        // an empty queue ends the sequence, and first then throws.
        val shown = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == NewPointsActivity::class.java.name }
        // That intent is launched as a real activity, so the points screen's texts can be read.
        val points = Robolectric.buildActivity(NewPointsActivity::class.java, shown).setup().get()
        assertTrue(Screens.texts(points).containsAll(listOf("+10", "Well done, Ada!")))
        assertEquals("Ada Lovelace", app.findViewById<TextView>(R.id.user_name)!!.text.toString())
    }

    /** Hands the app the result of Google's sign-in screen, as Play services does, for the Google account [email]. */
    private fun signInWithGoogle(app: SplashActivity, email: String?) {
        // The intent the app started for a result is the one answered.
        val request = shadowOf(app).nextStartedActivityForResult.intent
        val result = Intent()
        if (email == null) {
            // Without an address the result carries a canceled status, as when the person leaves
            // the sign-in screen.
            result.putExtra("googleSignInStatus", Status.RESULT_CANCELED)
        } else {
            val claims = """{"sub":"g-$email","email":"$email","given_name":"Grace","family_name":"Hopper"}"""
            // The claims are encoded as unpadded base64url between the token's two dots, which is
            // the part a reader decodes to get sub and email.
            val idToken = "e30." + Base64.getUrlEncoder().withoutPadding().encodeToString(claims.toByteArray()) + ".sig"
            // The account is built from the same id, token and address as the claims.
            val account = GoogleSignInAccount.zaa("g-$email", idToken, email, "Grace Hopper", "Grace", "Hopper", null, Long.MAX_VALUE / 1000, "g-$email", HashSet<com.google.android.gms.common.api.Scope>())
            result.putExtra("googleSignInStatus", Status.RESULT_SUCCESS).putExtra("googleSignInAccount", account)
        }
        // The result code is RESULT_OK even for the cancel; the status extra carries the outcome.
        shadowOf(app).receiveResult(request, Activity.RESULT_OK, result)
        AppRun.idle()
    }

    @Test
    fun googleRegistrationAndLogin() {
        AppRun.onboarded()
        val app = AppRun.start()
        val email = "g${System.nanoTime()}@gmail.example"
        click(app, R.id.user)
        click(app, R.id.account_register_google)
        signInWithGoogle(app, null) // the person cancels Google's screen
        assertFalse(app.backend.isLoggedIn)
        click(app, R.id.account_register_google)
        signInWithGoogle(app, email)
        assertEquals("Logged in with Google as $email.", toast())
        assertEquals(email, header(app))
        click(app, R.id.user)
        assertFalse(app.findViewById<View>(R.id.change_password)!!.isShown) // no password of our own
        click(app, R.id.logout)
        click(app, R.id.user)
        click(app, R.id.account_register_flip)
        click(app, R.id.account_login_google)
        signInWithGoogle(app, "unknown${System.nanoTime()}@gmail.example") // never registered
        assertFalse(app.backend.isLoggedIn)
        click(app, R.id.account_login_google)
        signInWithGoogle(app, email)
        assertTrue(app.backend.isLoggedIn)
        // Four sign-ins produce three v5/ requests: 200 for the registration, 404 for the unknown
        // account and 200 for the login.
        assertEquals(listOf(200, 404, 200), requests("v5/"))
    }

    @Test
    fun fullRegistrationWithPhoneVerification() {
        AppRun.onboarded()
        AppRun.start()
        // A product link into a menu that takes orders from registered customers only.
        val app = AppRun.start(Intent(Intent.ACTION_VIEW, Uri.parse("https://dranotro.example.com/add-to-basket?id=E3001")).setClass(AppRun.context, SplashActivity::class.java))
        // The first text in the dialog must be its title.
        assertEquals("Account required", Screens.texts(dialog()!!.window!!.decorView).first())
        confirm()
        tapText(app, "Continue with e-mail")
        assertTrue(AppRun.currentFragment(app) is RegisterFormFragment)
        val email = newEmail()
        type(app, R.id.first_name, "Ada")
        type(app, R.id.surname, "Lovelace")
        type(app, R.id.username, email)
        type(app, R.id.password, "secret123")
        // nanoTime modulo 10,000,000 leaves at most seven digits, so each run is likely to use a
        // different number.
        val phone = "+49 170 ${System.nanoTime() % 10_000_000}"
        type(app, R.id.phone_number, phone)
        click(app, R.id.register_now)
        assertEquals("Please accept the terms of use and the privacy policy.", toast())
        // The terms box is ticked directly, and the second register click goes on to send a code
        // to the phone.
        app.findViewById<CompoundButton>(R.id.legal_accept)!!.isChecked = true
        click(app, R.id.register_now) // the backend sends a code to the phone first
        assertTrue(AppRun.currentFragment(app) is VerificationCodeFragment)
        // The code is read from the last message the backend recorded for the phone number, which
        // is kept in the same mails log.
        type(app, R.id.verification_code, backend.standIn.mails.last { it.to == phone }.text)
        click(app, R.id.verify)
        assertEquals("Registered as $email.", toast())
        assertEquals(email, header(app))
        // The name typed into the form must show in the drawer's user name field.
        assertEquals("Ada Lovelace", app.findViewById<TextView>(R.id.user_name)!!.text.toString())
    }
}
