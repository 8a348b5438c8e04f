/*
 * Lets a user sign in by username and password, by Google sign-in or by SSO, and offers a password
 * reset by username. The Compose LoginScreen gets four callbacks that start these flows. Google
 * and SSO results come back through the two registered launchers, or through onActivityResult with
 * request code 8 for Google, and are turned into a backend login. Each login route calls
 * continueWorkflow on success, which opens the fragment named in the arguments. onCreate has to
 * run before the view is built, since it sets googleSignInClient and ssoManager, which the
 * callbacks use.
 */
package io.dranotro.account

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.dranotro.android.DrawerFragment
import com.dranotro.android.R
import com.dranotro.android.databinding.ComposeBinding
import com.dranotro.android.utils.BackgroundDialog
import com.dranotro.android.utils.L
import com.dranotro.android.utils.backend.ApiException as BackendApiException
import io.dranotro.account.components.LoginScreen
import io.dranotro.api.SsoManager
import io.dranotro.api.unwrap
import io.dranotro.common.backend
import io.dranotro.common.openFragment
import io.dranotro.loading.withLoadingDialog
import io.dranotro.model.profile.Login
import io.dranotro.playservices.getGoogleSignInClient
import io.dranotro.theme.DranotroTheme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoginFragment() : DrawerFragment() {

    /**
     * Set only when the fragment arguments contain the NEXT_FRAGMENT key, and read only by
     * continueWorkflow; when the key is absent, both stay null.
     */
    private var nextFragment: String? = null
    private var nextArguments: Bundle? = null

    private lateinit var binding: ComposeBinding
    internal lateinit var googleSignInClient: GoogleSignInClient
    internal lateinit var ssoManager: SsoManager

    /**
     * Registered as a property initializer so that registration happens while the fragment is
     * being constructed. requireNotNull throws if the returned result carries no Intent.
     */
    internal val googleSignInLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val task = GoogleSignIn.getSignedInAccountFromIntent(requireNotNull(it.data))
        handleGoogleLogin(task)
    }

    /**
     * Receives the result of the activity that ssoManager.authenticate starts with this launcher,
     * and passes its Intent to handleAuthorizationResponse.
     */
    internal val ssoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val response = requireNotNull(it.data)

        handleAuthorizationResponse(response)
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        googleSignInClient = requireContext().getGoogleSignInClient()
        ssoManager = SsoManager(requireContext())

        val args = arguments
        if (args != null && args.containsKey("com.dranotro.android.NEXT_FRAGMENT")) {
            this.nextFragment = args.getString("com.dranotro.android.NEXT_FRAGMENT")
            // Copies the whole argument bundle, including the NEXT_FRAGMENT entry itself, and
            // continueWorkflow later adds all of it to the next fragment's arguments.
            this.nextArguments = Bundle(args)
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
                LoginScreen(
                    {
                        googleSignInLauncher.launch(googleSignInClient.signInIntent)
                    },
                    ::onLogin,
                    ::onForgot,
                    {
                        // authenticate is called on the IO dispatcher and is given ssoLauncher, so
                        // its outcome arrives in the ssoLauncher callback rather than here.
                        lifecycleScope.launch(Dispatchers.IO) {
                            ssoManager.authenticate(ssoLauncher, it)
                        }
                    })
            }
        }
    }

    internal fun onLogin(uname: String, pwd: String) {
        // The anonymous dialog is not stored. loadInBackground does the password login, and
        // onResult shows a toast with the username and then continues the workflow.
        object : BackgroundDialog<Login>(requireContext()) {
            override fun loadInBackground(): Login = mContext.backend.performLogin(uname, pwd)
            override fun onResult(result: Login) {
                Toast.makeText(mContext, getString(R.string.login_successful, uname), Toast.LENGTH_LONG).show()
                continueWorkflow()
            }
        }
    }

    internal fun onForgot(uname: String) {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.password_forgot)
            .setMessage(getString(R.string.password_forgot_really, uname))
            .setPositiveButton(R.string.yes, DialogInterface.OnClickListener { _, _ ->
                object : BackgroundDialog<Unit>(requireContext()) {
                    // The reset call returns nothing useful, so the task yields Unit and only its
                    // success or its exception matters.
                    override fun loadInBackground(): Unit {
                        val call = mContext.backend.api.getResetPassword(uname)
                        call.unwrap()
                    }

                    override fun onResult(result: Unit) {
                        AlertDialog.Builder(mContext)
                            .setTitle(R.string.password_forgot_success_title)
                            .setMessage(getString(R.string.password_forgot_success_message, uname))
                            .setPositiveButton(R.string.ok, null)
                            .show()
                    }

                    // Error id 4 is shown like a successful request
                    override fun onError(e: Exception?) {
                        if (e is BackendApiException && e.id == 4) {
                            onResult(Unit)
                        } else {
                            // Any other error, including a null exception, goes to the default
                            // BackgroundDialog handling.
                            super.onError(e)
                        }
                    }
                }
            })
            .setNegativeButton(R.string.no, null)
            .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 8 is a second entry point for Google results. Here the data may be null,
        // which the launcher callback would reject.
        if (requestCode == 8) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleGoogleLogin(task)
        }
    }

    private fun handleGoogleLogin(task: Task<GoogleSignInAccount>) {
        try {
            // getResult throws ApiException when the Google sign-in failed. That case is logged,
            // the Google client is signed out, and no backend login is tried.
            val result = task.getResult(ApiException::class.java)
            object : BackgroundDialog<String>(requireContext()) {
                override fun loadInBackground(): String {
                    val uname = checkNotNull(result.email)
                    val backend = mContext.backend
                    // The backend login is given no password, only a pair of the Google account id
                    // and its ID token. Each checkNotNull throws inside loadInBackground if the
                    // account lacks that value.
                    backend.performLogin(uname, null, checkNotNull(result.id) to checkNotNull(result.idToken))
                    return uname
                }

                override fun onResult(result: String) {
                    Toast.makeText(mContext, getString(R.string.google_login_success, result), Toast.LENGTH_LONG).show()
                    continueWorkflow()
                }
            }
        } catch (e: ApiException) {
            L.e("Google: SignIn was not successful!", e)
            googleSignInClient.signOut().addOnSuccessListener { L.d("Google: SignOut successful…") }
        }
    }

    private fun handleAuthorizationResponse(intent: Intent) {
        val context = requireContext()
        lifecycleScope.launch(Dispatchers.IO) {
            // The coroutine runs on IO, so both toasts and continueWorkflow switch to Main. Every
            // Throwable from authorize, including coroutine cancellation, ends in the failure
            // toast.
            withLoadingDialog(context) {
                try {
                    ssoManager.authorize(intent)
                    withContext(Dispatchers.Main) {
                        // The username is read from the backend after authorize returns, because
                        // the SSO flow never gives the fragment a typed username.
                        Toast.makeText(context, getString(R.string.login_successful, context.backend.username),
                            Toast.LENGTH_LONG).show()
                        continueWorkflow()
                    }
                } catch (t: Throwable) {
                    L.e("SSO: Authorization request failed", t)
                    withContext(Dispatchers.Main) {
                        Toast.makeText(context, getString(R.string.login_failed),
                            Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

    internal fun continueWorkflow() {
        val activity = requireActivity()
        // The back stack is reset before anything else. If nextFragment is null or empty, that
        // reset is the only effect.
        resetBackstack()
        if (!nextFragment.isNullOrEmpty()) {
            try {
                activity.openFragment(nextFragment!!) {
                    putAll(nextArguments)
                }
            } catch (e: Fragment.InstantiationException) {
                // An invalid fragment class name is only logged and not rethrown, so the user
                // stays on the screen left after the back stack reset.
                L.e("Wrong class specified in Intent: $nextFragment", e)
            }
        }
    }
}
