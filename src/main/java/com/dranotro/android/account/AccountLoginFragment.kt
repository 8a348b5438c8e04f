/*
 * Hosts a sign-in screen whose flipper shows a register form on one side and a login form on the
 * other, with Google sign-in buttons and a legal-text footer. onCreate reads the target fragment,
 * its arguments, the direct-login flag and a stored referrer. onViewCreated wires each button and
 * keyboard action to validation methods. When input passes, they hand off to PerformRegisterTask,
 * PerformLoginTask, PerformForgotTask or GoogleLoginTask. Those tasks read login and referrer and
 * call removeReferrerToken and continueWorkflow, which is why those members are internal. Google
 * sign-in leaves through startActivityForResult and returns in onActivityResult, which must check
 * the same request code.
 */
package com.dranotro.android.account

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.dranotro.android.R
import com.dranotro.android.databinding.AccountLoginBinding
import com.dranotro.android.utils.FlipAnimation
import com.dranotro.android.utils.Utils
import dagger.hilt.android.AndroidEntryPoint
import io.dranotro.account.CardScannerFragment
import io.dranotro.common.getPreferences
import io.dranotro.firebase.ConsumerProfileManager
import io.dranotro.info.LegalManager
import io.dranotro.info.components.LegalText
import io.dranotro.log.L
import io.dranotro.menu.preorder.Basket
import io.dranotro.playservices.getGoogleSignInClient
import io.dranotro.repositories.ContentRepository
import io.dranotro.theme.DranotroTheme
import io.dranotro.transactions.ChargeFragment
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class AccountLoginFragment : Hilt_AccountLoginFragment() {
    @Inject
    lateinit var consumerProfileManager: ConsumerProfileManager

    @Inject
    lateinit var contentRepository: ContentRepository

    /**
     * GoogleLoginTask reads this to tell login from register. It is true for the login-side Google
     * button and false for the register side, and is set just before the sign-in intent is
     * launched.
     */
    internal var login = false
    private lateinit var binding: AccountLoginBinding
    private lateinit var googleSignInClient: GoogleSignInClient
    /**
     * Fully qualified class name of the fragment to open after a successful sign-in. It stays null
     * when the arguments lack the key.
     */
    private var nextFragment: String? = null
    private var nextArguments: Bundle? = null
    /**
     * When true, the view starts by flipping once from the register side to the login side.
     */
    private var goDirectlyToLogin = false
    /**
     * Read from the preferences in onCreate and sent to the backend by the register and Google
     * tasks. It is not refreshed after removeReferrerToken clears the stored value.
     */
    internal var referrer: String? = null

    /**
     * Deletes the stored referrer. Only the register and Google tasks call this after success, so
     * a plain password login keeps it.
     */
    internal fun removeReferrerToken() {
        val editor = requireContext().getPreferences("preferences").edit()
        editor.remove("com.dranotro.android.CLUB_REFERRER")
        editor.apply()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        googleSignInClient = requireContext().getGoogleSignInClient()
        arguments?.let { args ->
            if (args.containsKey("com.dranotro.android.NEXT_FRAGMENT")) {
                nextFragment = args.getString("com.dranotro.android.NEXT_FRAGMENT")
                // Copies the whole argument bundle, so the next fragment also receives the
                // NEXT_FRAGMENT and DIRECT_LOGIN entries.
                nextArguments = Bundle(args)
            }
            goDirectlyToLogin = args.getBoolean("com.dranotro.android.DIRECT_LOGIN")
        }
        referrer = requireContext().getPreferences("preferences").getString("com.dranotro.android.CLUB_REFERRER", null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = AccountLoginBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tell users what they should have logged in for
        when (nextFragment) {
            (CardScannerFragment::class.java).name ->
                Toast.makeText(requireContext(), R.string.login_hint_card_link, Toast.LENGTH_LONG).show()
            (ChargeFragment::class.java).name ->
                Toast.makeText(requireContext(), R.string.login_hint_balance_charge, Toast.LENGTH_LONG).show()
        }
        // Legal footer. A tapped link's value goes to LegalManager.openActivity in a coroutine on
        // Dispatchers.IO within lifecycleScope, which is cancelled when the fragment's lifecycle
        // is destroyed.
        binding.accountRegisterLegal.setContent {
            DranotroTheme {
                LegalText(
                    R.string.register_legal,
                    Modifier.padding(16.dp),
                    TextStyle(color = Color.Gray, textAlign = TextAlign.Center),
                    SpanStyle(color = MaterialTheme.colors.primary, textDecoration = TextDecoration.Underline)
                ) {
                    lifecycleScope.launch(Dispatchers.IO) {
                        LegalManager.openActivity(
                            requireActivity(),
                            contentRepository,
                            it
                        )
                    }
                }
            }
        }
        // Returning true consumes any editor action on the password fields, so the keyboard's
        // action key runs the same validation as the submit button.
        binding.accountRegisterPassword.setOnEditorActionListener { _, _, _ ->
            checkRegister()
            true
        }
        binding.accountLoginPassword.setOnEditorActionListener { _, _, _ ->
            checkLogin()
            true
        }
        binding.accountRegisterEmail.setOnClickListener { checkRegister() }
        binding.accountLoginEmail.setOnClickListener { checkLogin() }
        binding.accountLoginForgot.setOnClickListener { onLoginForgotClick() }
        binding.accountRegisterFlip.setOnClickListener { onRegisterFlipClick() }
        binding.accountLoginFlip.setOnClickListener { onLoginFlipClick() }
        binding.accountRegisterGoogle.setOnClickListener { onRegisterGoogleClick() }
        binding.accountLoginGoogle.setOnClickListener { onLoginGoogleClick() }
        // The flag is cleared before flipping so that a later onViewCreated on this same instance,
        // for example after returning from the back stack, does not flip again.
        if (goDirectlyToLogin) {
            goDirectlyToLogin = false
            onRegisterFlipClick()
        }
    }

    /**
     * Password reset reuses the login-side email field and needs only a valid address.
     */
    private fun onLoginForgotClick() {
        val email = binding.accountLoginUsername.text.toString()
        if (!Utils.isValidEMailAddress(email)) {
            binding.accountLoginUsername.error = getString(R.string.enter_valid_email)
            binding.accountLoginUsername.requestFocus()
        } else {
            confirmForgot(email)
        }
    }

    /**
     * Copies register-side input into empty login fields, then animates from register to login and
     * sets the login title. onLoginFlipClick is the mirror image.
     */
    private fun onRegisterFlipClick() {
        syncEditTexts(binding.accountRegisterUsername, binding.accountLoginUsername)
        syncEditTexts(binding.accountRegisterPassword, binding.accountLoginPassword)
        binding.accountFlipper
            .startAnimation(
                FlipAnimation(
                    binding.accountFlipperRegister,
                    binding.accountFlipperLogin,
                    true
                )
            )
        setTitle(R.string.login)
    }

    private fun onLoginFlipClick() {
        syncEditTexts(binding.accountLoginUsername, binding.accountRegisterUsername)
        syncEditTexts(binding.accountLoginPassword, binding.accountRegisterPassword)
        binding.accountFlipper
            .startAnimation(
                FlipAnimation(
                    binding.accountFlipperLogin,
                    binding.accountFlipperRegister,
                    false
                )
            )
        setTitle(R.string.register)
    }

    /**
     * Both Google buttons launch the same intent with request code 8. Only the login flag tells
     * them apart once GoogleLoginTask runs.
     */
    private fun onRegisterGoogleClick() {
        login = false
        startActivityForResult(googleSignInClient.signInIntent, 8)
    }

    private fun onLoginGoogleClick() {
        login = true
        startActivityForResult(googleSignInClient.signInIntent, 8)
    }

    private fun syncEditTexts(et1: EditText, et2: EditText) {
        et1.error = null
        val t1 = et1.text
        if (t1.isNotEmpty() && et2.text.isEmpty()) {
            et2.setText(t1)
        }
    }

    /**
     * Checks the email, then the password, and stops at the first failure with an inline error and
     * focus. A 7-character password fails and an 8-character one passes; only then is the legal
     * confirmation shown.
     */
    private fun checkRegister() {
        val uname = binding.accountRegisterUsername.text.toString()
        val pwd = binding.accountRegisterPassword.text.toString()
        if (!Utils.isValidEMailAddress(uname)) {
            binding.accountRegisterUsername.error = getString(R.string.enter_valid_email)
            binding.accountRegisterUsername.requestFocus()
        } else if (pwd.length < 8) {
            binding.accountRegisterPassword.error = getString(R.string.password_length)
            binding.accountRegisterPassword.requestFocus()
        } else {
            checkForLegal(uname, pwd)
        }
    }

    /**
     * The dialog is not cancelable, so the user must answer, and only yes starts the registration.
     */
    private fun checkForLegal(uname: String, pwd: String) {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.register)
            .setMessage(R.string.register_check)
            .setPositiveButton(R.string.yes) { _: DialogInterface?, _: Int -> performRegister(uname, pwd) }
            .setNegativeButton(R.string.no, null)
            .setCancelable(false)
            .show()
    }

    /**
     * Constructing the task is the only step here; no further call follows.
     */
    private fun performRegister(uname: String, pwd: String) {
        PerformRegisterTask(uname, pwd, this, requireContext())
    }

    /**
     * Login only requires a non-empty password, unlike the 8-character minimum for registration.
     */
    private fun checkLogin() {
        val uname = binding.accountLoginUsername.text.toString()
        val pwd = binding.accountLoginPassword.text.toString()
        if (!Utils.isValidEMailAddress(uname)) {
            binding.accountLoginUsername.error = getString(R.string.enter_valid_email)
            binding.accountLoginUsername.requestFocus()
        } else if (pwd.isEmpty()) {
            binding.accountLoginPassword.error = getString(R.string.password_empty)
            binding.accountLoginPassword.requestFocus()
        } else {
            performLogin(uname, pwd)
        }
    }

    private fun performLogin(uname: String, pwd: String) {
        PerformLoginTask(uname, pwd, this, requireContext())
    }

    /**
     * Unlike the register confirmation, this dialog stays cancelable.
     */
    private fun confirmForgot(uname: String) {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.password_forgot)
            .setMessage(getString(R.string.password_forgot_really, uname))
            .setPositiveButton(R.string.yes) { _: DialogInterface?, _: Int -> performForgot(uname) }
            .setNegativeButton(R.string.no, null)
            .show()
    }

    private fun performForgot(uname: String) {
        PerformForgotTask(uname, this, requireContext())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes get only the super call.
        if (requestCode == 8) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleGoogleLogin(task)
        }
    }

    private fun handleGoogleLogin(task: Task<GoogleSignInAccount>) {
        try {
            // getResult throws ApiException when sign-in failed or was cancelled. The client is
            // then signed out so no Google account remains signed in on it.
            val account = task.getResult(ApiException::class.java)
            GoogleLoginTask(account, this, requireContext())
        } catch (e: ApiException) {
            L.e("Google: SignIn was not successful!", e)
            googleSignInClient.signOut().addOnSuccessListener { L.d("Google: SignOut successful…") }
        }
    }

    /**
     * Called by the tasks after success. It resets the basket's Firestore state and the back
     * stack, then opens nextFragment with nextArguments when one was given.
     */
    internal fun continueWorkflow() {
        requireActivity().let {
            Basket.resetFirestore(it)
            resetBackstack()
            if (!nextFragment.isNullOrEmpty()) {
                if (nextFragment == CardScannerFragment::class.java.name) {
                    val consumerProfile = consumerProfileManager.current.value
                    // A null profile counts as having no cards, so the scanner still opens.
                    // Because let is inline, this return leaves continueWorkflow itself.
                    if ((consumerProfile?.Cards?.isNotEmpty()) == true) {
                        // Profile already has cards, so the card scanner is skipped
                        return
                    }
                }
                try {
                    // A bad class name raises Fragment.InstantiationException, which is only
                    // logged.
                    Utils.openFragment(it, nextFragment!!, nextArguments, true)
                } catch (e: Fragment.InstantiationException) {
                    L.e("Wrong class specified in Intent: $nextFragment", e)
                }
            }
        }
    }

}
