/*
 * Asks the user to confirm their mail address and lets them request the confirmation mail again.
 * The message is built from a string resource holding HTML, with the username and the feedback
 * address filled in. A button posts the request through a BackgroundDialog, stores the returned Me
 * and closes the screen.
 */
package io.dranotro.account

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.text.HtmlCompat

import com.dranotro.android.DrawerFragment
import com.dranotro.android.R
import com.dranotro.android.databinding.FragmentConfirmMailBinding
import com.dranotro.android.utils.backend.content.Me

import io.dranotro.common.BackgroundDialog
import io.dranotro.common.backend

class ConfirmMailFragment : DrawerFragment() {

    private lateinit var binding: FragmentConfirmMailBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentConfirmMailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val backend = requireContext().backend

        val username = backend.username
        val contactMail = getString(R.string.feedback_mail)
        binding.message.text = HtmlCompat.fromHtml(getString(R.string.hint_mail_message, username, contactMail), HtmlCompat.FROM_HTML_MODE_LEGACY)
        // Needed so that links in the HTML text respond to taps.
        binding.message.movementMethod = LinkMovementMethod.getInstance()

        // The button is enabled only when the cached Me reports a retry count of zero, or when no
        // Me is cached, which counts as zero; a count of 1 disables it.
        binding.button.isEnabled = ((backend.getCachedMe()?.DoubleOptInEmailRetryCount ?: 0) == 0)
        binding.button.setOnClickListener {
            object : BackgroundDialog<Me>(requireContext()) {
                override suspend fun loadInBackground(): Me {
                    return backend.api.postConfirmMail()
                }

                override fun onResult(result: Me?) {
                    context.backend.insertMe(result!!)

                    Toast.makeText(context, R.string.confirm_mail_success, Toast.LENGTH_LONG).show()
                    finish()
                }
            }
        }
    }

}
