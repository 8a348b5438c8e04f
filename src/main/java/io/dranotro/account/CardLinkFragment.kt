/*
 * Links a card to the account from a token, which is either passed in by the scanner as an
 * argument or typed by the user. The argument is read in onCreate, then shown grouped and locked
 * in onViewCreated. On the link button, whitespace is stripped from the text and the token is
 * posted with the pin through a BackgroundDialog. The returned Me is stored and the back stack is
 * reset.
 */
package io.dranotro.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.view.isVisible

import com.dranotro.android.DrawerFragment
import com.dranotro.android.R
import com.dranotro.android.databinding.FragmentCardLinkBinding
import com.dranotro.android.utils.backend.content.Me

import io.dranotro.common.BackgroundDialog
import io.dranotro.common.backend
import io.dranotro.model.profile.LinkCard

class CardLinkFragment : DrawerFragment() {

    companion object {

        /**
         * Returns everything after /cc/ when the whole url matches the portal pattern, with or
         * without www, and null otherwise; a url ending in /cc/ yields an empty string, which
         * onViewCreated skips.
         */
        @JvmStatic
        fun extractToken(url: String): String? {
            return "^https://(?:www\\.)?card-portal\\.example/cc/(.*?)$".toRegex().matchEntire(url)?.destructured?.component1()
        }
    }

    private lateinit var binding: FragmentCardLinkBinding
    private var scannedToken: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        scannedToken = arguments?.getString("io.dranotro.TOKEN")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCardLinkBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        scannedToken?.let { token ->
            if (token.isNotEmpty()) {
                // Splits a token whose length is a multiple of four into groups for reading, e.g.
                // ABCD1234 becomes "ABCD 1234 "; onLinkClick removes these spaces again before
                // sending.
                val readableToken = if (token.length % 4 == 0) token.replace("(.{4})".toRegex(), "$1 ") else token
                binding.token.setText(readableToken)
                binding.token.isEnabled = false
            }
        }

        // With the pin field hidden here, onLinkClick takes its else branch and sends a null pin.
        binding.pin.visibility = View.GONE

        binding.link.setOnClickListener { onLinkClick() }
    }

    private fun onLinkClick() {
        val token = binding.token.text.toString().replace("\\s+".toRegex(), "")
        if (token.isEmpty()) {
            binding.token.error = getString(R.string.card_token_required)
            return
        }

        val pin: String?
        if (binding.pin.isVisible) {
            pin = binding.pin.text.toString()
            if (pin.isEmpty()) {
                binding.pin.error = getString(R.string.card_pin_required)
                return
            }
        } else {
            pin = null
        }

        object : BackgroundDialog<Me>(requireContext()) {
            override suspend fun loadInBackground(): Me {
                return context.backend.api.postLinkCard(LinkCard(token, pin))
            }

            override fun onResult(result: Me?) {
                context.backend.insertMe(result!!)

                Toast.makeText(context, R.string.card_link_success, Toast.LENGTH_LONG).show()

                resetBackstack()
            }
        }
    }

}
