/*
 * Asks for a verification code sent to a phone number and returns it to the caller as a fragment
 * result under the "io.dranotro.VERIFICATION_CODE" key. The number comes from the arguments when
 * the fragment is created. The view then fills the header, focuses the input and forces the
 * keyboard. Both buttons end in finishWithCode, which posts the result and closes the fragment.
 */
package io.dranotro.account

import io.dranotro.showKeyboardForced
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.dranotro.android.R
import com.dranotro.android.databinding.AccountVerificationFormBinding
import dagger.hilt.android.AndroidEntryPoint
import io.dranotro.repositories.ContentRepository
import javax.inject.Inject

@AndroidEntryPoint
class VerificationCodeFragment : Hilt_VerificationCodeFragment() {
    @Inject
    lateinit var contentRepository: ContentRepository

    private lateinit var binding: AccountVerificationFormBinding
    private lateinit var phoneNumber: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a "io.dranotro.PHONE_NUMBER" argument, the header falls back to the phone_number
        // string resource.
        phoneNumber = arguments?.getString("io.dranotro.PHONE_NUMBER") ?: getString(R.string.phone_number)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AccountVerificationFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(R.string.account)
        binding.header.text = getString(R.string.verification_code_header, phoneNumber)
        binding.footer.text = getString(R.string.verification_code_footer)
        // The footer is hidden when its string resource is blank, so its layout space collapses.
        binding.footer.visibility = if (binding.footer.text.isNotBlank()) View.VISIBLE else View.GONE

        // The keyboard is forced open only when the input actually took focus.
        if (binding.verificationCode.requestFocus()) {
            showKeyboardForced(binding.verificationCode)
        }

        binding.buttonResend.setOnClickListener {
            // Clearing the field first makes finishWithCode post Bundle.EMPTY, so the caller sees
            // no code key and can treat that as a resend request.
            binding.verificationCode.text?.clear()
            finishWithCode()
        }
        binding.verify.setOnClickListener {
            finishWithCode()
        }
    }

    private fun finishWithCode() {
        val code = binding.verificationCode.text?.toString()
        // A blank code is delivered as an empty result.
        val result = if (!code.isNullOrBlank()) bundleOf("io.dranotro.VERIFICATION_CODE" to code) else Bundle.EMPTY
        // The result request key matches the bundle key, so a listener registered for this key
        // reads the code from the same name.
        setFragmentResult("io.dranotro.VERIFICATION_CODE", result)
        finish(true)
    }

    companion object
}
