/*
 * Collects a registration form (gender, first name, surname, email and password or a Google id and
 * token, phone number, legal consent and optional extra account properties), checks it step by
 * step and submits it through backend.performLogin inside a BackgroundDialog. The extra property
 * config is fetched in loadInBackground and stored by fillContentView. onCompleteProfileClick
 * turns it into AccountPropertyView rows, which are read back at submit. Some ApiException ids
 * open VerificationCodeFragment, and its result re-runs the submit with the code attached. On
 * success the stored referrer is cleared and continueWorkflow opens the follow-up fragment named
 * in the arguments.
 */
package io.dranotro.account

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.dranotro.android.R
import com.dranotro.android.databinding.AccountV2RegisterFormBinding
import com.dranotro.android.utils.BackgroundDialog
import com.dranotro.android.utils.Utils
import com.dranotro.android.utils.backend.ApiException
import com.dranotro.android.utils.backend.BackendException
import com.dranotro.android.utils.backend.content.AccountProperty
import dagger.hilt.android.AndroidEntryPoint
import io.dranotro.api.unwrap
import io.dranotro.common.backend
import io.dranotro.common.getPreferences
import io.dranotro.common.openFragment
import io.dranotro.common.showAsSnackbar
import io.dranotro.info.LegalManager
import io.dranotro.info.components.LegalText
import io.dranotro.log.L
import io.dranotro.model.profile.Login
import io.dranotro.repositories.ContentRepository
import io.dranotro.theme.DranotroTheme
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class RegisterFormFragment : Hilt_RegisterFormFragment<Array<AccountProperty>?>() {
    override val layoutResource = R.layout.account_v2_register_form

    @Inject
    lateinit var contentRepository: ContentRepository

    /**
     * Bound in onViewCreated from the R.id.content view, so onResume and fillContentView rely on
     * that having run first; any earlier access throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: AccountV2RegisterFormBinding

    /**
     * Re-read from the "preferences" store on every onResume, sent as the extra value of
     * performLogin and removed from the store after a successful registration.
     */
    var referrer: String? = null

    /**
     * Index into R.array.genders and the checked item of the gender dialog; it is sent as its
     * decimal string, so a male argument (index 1) becomes "1".
     */
    private var selectedGender = 0
    /**
     * Stays null until VerificationCodeFragment delivers a result; once set, it is added to every
     * later submit from this fragment.
     */
    private var verificationCode: String? = null

    // Google login
    var googleId: String? = null
    /**
     * A non-empty googleToken hides the username and password fields and skips their checks; the
     * pair is only passed to performLogin when both values are non-null.
     */
    var googleToken: String? = null

    // Continue workflow
    private var nextFragment: String? = null
    /**
     * Both stay null unless the arguments contain KEY_NEXT_FRAGMENT, in which case
     * continueWorkflow opens that fragment after registration.
     */
    private var nextArguments: Bundle? = null

    /**
     * Kept from fillContentView so onCompleteProfileClick can build property views later; null
     * when the config request failed.
     */
    private var config: Array<AccountProperty>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Parse arguments
        arguments?.apply {
            googleId = getString("io.dranotro.account.GOOGLE_ID")
            googleToken = getString("io.dranotro.account.GOOGLE_TOKEN")

            // Handle internal arguments
            if (containsKey(KEY_NEXT_FRAGMENT)) {
                nextFragment = getString(KEY_NEXT_FRAGMENT)
                // Copies the whole argument bundle, so the Google, gender, name and email entries
                // and KEY_NEXT_FRAGMENT itself are also handed on to the next fragment.
                nextArguments = Bundle(arguments)
            }
        }

        // Registered in onCreate so a code posted under this key after VerificationCodeFragment
        // closes reaches onVerificationCode.
        setFragmentResultListener("io.dranotro.VERIFICATION_CODE", this::onVerificationCode)
    }

    override fun onResume() {
        super.onResume()
        requireContext().apply {
            val sharedPreferences = getPreferences("preferences")
            referrer = sharedPreferences.getString("com.dranotro.android.CLUB_REFERRER", null)
            // The status view is only ever made visible here; once the referrer has been removed
            // it is not hidden again on a later resume.
            if (!referrer.isNullOrEmpty()) {
                binding.referralStatus.visibility = View.VISIBLE
                binding.referralStatus.text = getString(R.string.referral_active)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(R.string.account)
        // Binds to the content child of the inflated layout; the !! throws at once if that id is
        // missing.
        binding = AccountV2RegisterFormBinding.bind(view.findViewById(R.id.content)!!)

        // Initialize gender selection
        binding.gender.setText(resources.getStringArray(R.array.genders)[selectedGender])
        binding.gender.visibility = View.VISIBLE
    }

    /**
     * Any exception, including a failed unwrap, yields null, so the form still works without extra
     * properties and fillContentView hides the completeProfile button.
     */
    override fun loadInBackground(): Array<AccountProperty>? {
        return try {
            requireContext().backend.api.getAccountPropertiesConfig().unwrap()
        } catch (_: Exception) {
            // Ignore additional properties in case of failure
            null
        }
    }

    /**
     * Sets up the form once config is known: the legal text, values prefilled from the arguments,
     * the Google-only layout and the click handlers.
     */
    override fun fillContentView(view: View, config: Array<AccountProperty>?) {
        this.config = config

        // Initialize Legal text
        binding.legal.setContent {
            DranotroTheme {
                val textStyle = TextStyle(
                    color = MaterialTheme.colors.onPrimary.copy(alpha = 0.6f),
                    textAlign = TextAlign.Center
                )
                val tagStyle = SpanStyle(
                    color = MaterialTheme.colors.onPrimary,
                    textDecoration = TextDecoration.Underline
                )
                LegalText(
                    R.string.register_legal,
                    style = textStyle,
                    linkStyle = tagStyle,
                    onOpen = { type ->
                        // Handle link click
                        lifecycleScope.launch(Dispatchers.IO) {
                            LegalManager.openActivity(requireActivity(), contentRepository, type)
                        }
                    }
                )
            }
        }

        // Apply arguments
        arguments?.apply {
            // Initialize values which have been passed from a previous call (if available)
            val gender = getString("io.dranotro.account.GENDER")
            // Only "male" and "female" change the default; any other or missing value keeps
            // selectedGender as it was, e.g. 0 on first creation.
            if ("male" == gender) {
                selectedGender = 1
                binding.gender.setText(R.string.gender_male)
            } else if ("female" == gender) {
                selectedGender = 2
                binding.gender.setText(R.string.gender_female)
            }

            getString("io.dranotro.account.FIRST_NAME")?.apply {
                binding.firstName.setText(this)
            }
            getString("io.dranotro.account.SURNAME")?.apply {
                binding.surname.setText(this)
            }
            getString("io.dranotro.account.EMAIL")?.apply {
                binding.username.setText(this)
            }
        }

        binding.gender.setOnClickListener { onGenderClick() }

        // Initialize Google layout if necessary
        if (!googleToken.isNullOrEmpty()) {
            // With a Google token the account comes from the Google pair, so email and password
            // are neither shown nor checked in onRegisterNowClick.
            binding.usernameContainer.visibility = View.GONE
            binding.passwordContainer.visibility = View.GONE
        }

        // Initialize additional fields
        binding.completeProfile.visibility = if (config.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.completeProfile.setOnClickListener { onCompleteProfileClick() }

        // Register button
        binding.registerNow.setOnClickListener { onRegisterNowClick() }
    }

    /**
     * The dialog opens on the current selection; picking an item updates the index and label and
     * closes, while Cancel leaves both unchanged.
     */
    private fun onGenderClick() {
        val genders = resources.getStringArray(R.array.genders)
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.gender_title)
            .setSingleChoiceItems(genders, selectedGender) { dialog, which ->
                selectedGender = which
                binding.gender.setText(genders[which])
                dialog.dismiss()
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /**
     * Builds one AccountPropertyView per config entry; entries whose type initWith rejects are
     * logged and left out. Because the button is hidden afterwards, the views are added only once.
     */
    private fun onCompleteProfileClick() {
        // Create all profile views
        config?.forEach { property ->
            AccountPropertyView(binding.inputs.context, null).apply {
                setDialogContext(requireContext())
                if (initWith(property, null))
                    binding.inputs.addView(this)
                else
                    L.e("Unsupported type: Id ${property.Id} from Type ${property.Type}")
            }
        }

        // Switch visibility of container and button
        binding.inputs.visibility = View.VISIBLE
        binding.completeProfile.visibility = View.GONE
    }

    /**
     * Checks run in a fixed order: first name, surname, then email and a minimum of 8 password
     * characters (skipped for Google), then legal consent. The first failure shows a toast,
     * focuses that field and stops. For example, "abc1234" fails the password check, while
     * "abc12345" passes.
     */
    private fun onRegisterNowClick() {
        // First name
        val firstName = binding.firstName.text.toString()
        if (firstName.isEmpty()) {
            Toast.makeText(requireContext(), R.string.enter_first_name, Toast.LENGTH_SHORT).show()
            binding.firstName.requestFocus()
            return
        }

        // Surname
        val surname = binding.surname.text.toString()
        if (surname.isEmpty()) {
            Toast.makeText(requireContext(), R.string.enter_surname, Toast.LENGTH_SHORT).show()
            binding.surname.requestFocus()
            return
        }

        // Email (Username)
        val username = binding.username.text.toString()
        val password = binding.password.text.toString()

        if (googleToken.isNullOrEmpty()) {
            when {
                // Email validation
                !Utils.isValidEMailAddress(username) -> {
                    Toast.makeText(requireContext(), R.string.enter_valid_email, Toast.LENGTH_SHORT)
                        .show()
                    binding.username.requestFocus()
                    return
                }

                // Password length
                password.length < 8 -> {
                    Toast.makeText(requireContext(), R.string.password_length, Toast.LENGTH_SHORT)
                        .show()
                    binding.password.requestFocus()
                    return
                }
            }
        }

        // Optional; an empty value is simply left out of the properties map.
        val phoneNumber = binding.phoneNumber.text.toString()

        // Legal
        val accepted = binding.legalAccept.isChecked
        if (!accepted) {
            Toast.makeText(requireContext(), R.string.accept_legal, Toast.LENGTH_SHORT).show()
            binding.legalAccept.requestFocus()
            return
        }

        // Prepare profile properties
        val properties = mutableMapOf<String, List<String>>().apply {
            // Mandatory properties
            put("Gender", listOf(selectedGender.toString()))
            put("FirstName", listOf(firstName))
            put("Surname", listOf(surname))

            // Optional properties
            if (phoneNumber.isNotEmpty()) {
                put("PhoneNumber", listOf(phoneNumber))
            }
            verificationCode?.let {
                put("VerificationCode", listOf(it))
            }
        }

        // Iterate over custom properties
        binding.inputs.children.filterIsInstance<AccountPropertyView>().forEach {
            // Only views added by onCompleteProfileClick are found here; if the extra fields were
            // never opened, nothing is added.
            it.saveTo(properties)
        }

        // Start actual registration in background
        object : BackgroundDialog<Login>(requireContext()) {
            @Throws(BackendException::class)
            override fun loadInBackground(): Login {
                // The lambda captures the form values read above, so later edits to the fields do
                // not change this request.
                return mContext.backend.performLogin(
                    username,
                    password,
                    if ((googleId != null && googleToken != null)) Pair(
                        googleId!!,
                        googleToken!!
                    ) else null,
                    fields = properties,
                    extra = referrer
                )
            }

            /**
             * The toast text depends on whether a Google token was used; in both cases it includes
             * the entered username.
             */
            override fun onResult(result: Login) {
                // Inform user
                if (!googleToken.isNullOrEmpty()) {
                    Toast.makeText(
                        mContext,
                        getString(R.string.google_login_success, username),
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    Toast.makeText(
                        mContext,
                        getString(R.string.register_successful, username),
                        Toast.LENGTH_LONG
                    ).show()
                }

                // Remove the referrer from the shared preferences
                mContext.getPreferences("preferences").edit()
                    .remove("com.dranotro.android.CLUB_REFERRER").apply()

                // Continue workflow
                continueWorkflow()
            }

            /**
             * Exceptions that are not ApiException go to the BackgroundDialog default handling;
             * ApiException ids 49, 51 and 52 get their own handling first.
             */
            override fun onError(e: Exception) {
                // Handle known errors
                if (e !is ApiException) {
                    super.onError(e)
                    return
                }

                L.e("Error while performing the registration!", e)
                when (e.id) {
                    // Verification code needed
                    49, 51 -> {
                        // Open phone number verification.
                        requireActivity().openFragment(VerificationCodeFragment::class) {
                            putString("io.dranotro.PHONE_NUMBER", phoneNumber)
                        }
                    }

                    // Too many verification code attempts
                    52 -> {
                        Snackbar.make(
                            requireView(),
                            R.string.verification_code_attempt_rate_limit_message,
                            Snackbar.LENGTH_LONG
                        ).setTextMaxLines(5).show()
                        // Returns early so the generic error snackbar does not replace the
                        // rate-limit message.
                        return
                    }
                }

                // Handle error case
                e.showAsSnackbar(requireView(), false)
            }
        }
    }

    /**
     * Stores the code and submits again on the main dispatcher. The form is read and checked
     * afresh, so the current field values are sent together with the code.
     */
    internal fun onVerificationCode(requestKey: String, bundle: Bundle) {
        verificationCode = bundle.getString("io.dranotro.VERIFICATION_CODE")
        lifecycleScope.launch(Dispatchers.Main) {
            onRegisterNowClick()
        }
    }

    /**
     * resetBackstack runs before the next fragment is opened. Without KEY_NEXT_FRAGMENT the
     * workflow ends there, and a class name that cannot be created is only logged.
     */
    internal fun continueWorkflow() {
        val activity = requireActivity()

        // Remove this fragment from the stack and continue workflow
        resetBackstack()
        if (!nextFragment.isNullOrEmpty()) {
            try {
                activity.openFragment(nextFragment!!) {
                    // Forwards the copied original arguments, so the next fragment receives the
                    // same extras this fragment was opened with.
                    putAll(nextArguments)
                }
            } catch (e: Fragment.InstantiationException) {
                L.e("Wrong class specified in Intent: $nextFragment", e)
            }
        }
    }

    companion object {
        /**
         * An argument with this key names the fragment to open after a successful registration;
         * onCreate copies all arguments to pass on to it.
         */
        internal const val KEY_NEXT_FRAGMENT = "com.dranotro.android.NEXT_FRAGMENT"
    }
}
