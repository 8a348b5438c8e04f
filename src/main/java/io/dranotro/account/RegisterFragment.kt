/*
 * Shows the account entry screen, where a user can start registration by email or Google, log in,
 * or sign in through SSO. Launch arguments are read in onCreate into flags that onViewCreated then
 * uses to pick a hint toast and to decide whether to open the login screen at once. A Google
 * sign-in result becomes prefilled arguments for the registration form. An SSO result is
 * authorized on a background coroutine inside withLoadingDialog and ends in a toast, plus a
 * back-stack reset on success.
 */
package io.dranotro.account

import io.dranotro.common.backend
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.dranotro.android.DrawerFragment
import com.dranotro.android.R
import com.dranotro.android.databinding.ComposeBinding
import com.dranotro.android.utils.L
import io.dranotro.account.components.RegisterScreen
import io.dranotro.api.SsoManager
import io.dranotro.common.openFragment
import io.dranotro.loading.withLoadingDialog
import io.dranotro.playservices.getGoogleSignInClient
import io.dranotro.theme.DranotroTheme
import io.dranotro.transactions.ChargeFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RegisterFragment: DrawerFragment() {

    private lateinit var binding: ComposeBinding

    /**
     * These three flags default to false and only change from launch arguments in onCreate.
     */
    private var showCardLinkHint = false
    private var showBalanceChargeHint = false
    private var goDirectlyToLogin = false

    internal lateinit var googleSignInClient: GoogleSignInClient
    internal lateinit var ssoManager: SsoManager

    /**
     * Launchers are registered as field initializers because registration must happen before the
     * fragment is created. For Google sign-in, requireNotNull throws if the result arrives without a
     * data intent; the SSO launcher ignores such a result.
     */
    internal val googleSignInLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        handleGoogleLogin(GoogleSignIn.getSignedInAccountFromIntent(requireNotNull(it.data)))
    }
    internal val ssoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        it.data?.let { data -> handleAuthorizationResponse(data) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both are built here because requireContext needs an attached fragment, and both must
        // exist before any button in the view can use them.
        googleSignInClient = requireContext().getGoogleSignInClient()
        ssoManager = SsoManager(requireContext())

        // With no arguments every flag stays false. If NEXT_FRAGMENT holds ChargeFragment's class
        // name, only showBalanceChargeHint becomes true; a missing DIRECT_LOGIN key reads as
        // false.
        arguments?.apply {
            val getNextFragmentType = getString("com.dranotro.android.NEXT_FRAGMENT")
            showCardLinkHint = getNextFragmentType == CardScannerFragment::class.java.name
            showBalanceChargeHint = getNextFragmentType == ChargeFragment::class.java.name
            goDirectlyToLogin = getBoolean("com.dranotro.android.DIRECT_LOGIN")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ComposeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setTitle(R.string.account)
        binding.compose.setContent {
            DranotroTheme {
                RegisterScreen(
                    onGoogleClick = {
                        googleSignInLauncher.launch(googleSignInClient.signInIntent)
                    },
                    onEmailClick = {
                        requireActivity().openFragment(RegisterFormFragment::class) {
                            putAllExistingArgs(this)
                        }
                    },
                    onLoginClick = {
                        requireActivity().openFragment(LoginFragment::class) {
                            putAllExistingArgs(this)
                        }
                    },
                    onSsoClick = { descriptor ->
                        lifecycleScope.launch(Dispatchers.IO) {
                            // Runs on the IO dispatcher and passes ssoLauncher, so the SSO result
                            // comes back through handleAuthorizationResponse.
                            ssoManager.authenticate(ssoLauncher, descriptor)
                        }
                    }
                )
            }
        }

        // The else branch means at most one hint toast is shown, and the card-link hint is checked
        // first.
        if (showCardLinkHint)
            Toast.makeText(requireContext(), R.string.login_hint_card_link, Toast.LENGTH_LONG).show()
        else if (showBalanceChargeHint)
            Toast.makeText(requireContext(), R.string.login_hint_balance_charge, Toast.LENGTH_LONG).show()

        if (goDirectlyToLogin) {
            // Clearing the flag stops a later onViewCreated on this same instance from opening the
            // login screen again; unlike the buttons, this call forwards no arguments.
            goDirectlyToLogin = false
            requireActivity().openFragment(LoginFragment::class)
        }
    }

    /**
     * getResult throws ApiException when sign-in failed. On success the account fields go to the
     * form, and any of them may be null.
     */
    private fun handleGoogleLogin(completedTask: Task<GoogleSignInAccount>) {
        try {
            val account = completedTask.getResult(ApiException::class.java)
            requireActivity().openFragment(RegisterFormFragment::class) {
                // The existing arguments are copied first, so the Google keys written after them
                // replace any entries with the same names.
                putAllExistingArgs(this)
                putString("io.dranotro.account.GOOGLE_ID", account.id)
                putString("io.dranotro.account.GOOGLE_TOKEN", account.idToken)
                putString("io.dranotro.account.FIRST_NAME", account.givenName)
                putString("io.dranotro.account.SURNAME", account.familyName)
                putString("io.dranotro.account.EMAIL", account.email)
            }
        } catch (e: ApiException) {
            L.e("Google: SignIn was not successful!", e)
            // Signing out clears the Google client's sign-in state after the failure; the success
            // listener only logs.
            googleSignInClient.signOut().addOnSuccessListener { task: Void? -> L.d("Google: SignOut successful…") }
        }
    }

    private fun handleAuthorizationResponse(intent: Intent) {
        // The context is captured on the main thread before switching to IO, and the coroutine
        // then reuses it.
        val context = requireContext()
        lifecycleScope.launch(Dispatchers.IO) {
            withLoadingDialog(context) {
                try {
                    ssoManager.authorize(intent)
                    // The toast and resetBackstack touch the UI, so they switch back to the main
                    // thread from the IO coroutine.
                    withContext(Dispatchers.Main) {
                        Toast.makeText(context, getString(R.string.login_successful, context.backend.username),
                            Toast.LENGTH_LONG)
                            .show()
                        resetBackstack()
                    }
                } catch (t: Throwable) {
                    L.e("SSO: Authorization request failed", t)
                    withContext(Dispatchers.Main) {
                        Toast.makeText(context, getString(R.string.login_failed), Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

    private fun putAllExistingArgs(args: Bundle) {
        // Copies this fragment's whole argument bundle into the new fragment's arguments, and does
        // nothing when there are none.
        arguments?.apply { args.putAll(this) }
    }
}
