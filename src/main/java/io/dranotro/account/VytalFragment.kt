/*
 * Shows a screen that displays a QR code taken from the consumer profile, or a button that opens
 * an external deep link when the profile has none. onCreateView sets the binding, and every later
 * step reads it. onViewCreated saves and recolors the status bar and subscribes to profile updates
 * for as long as the view exists. onDestroyView cancels that subscription and restores the saved
 * color, so those two methods must stay paired.
 */
package io.dranotro.account

import io.dranotro.common.backend
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.dranotro.android.BuildConfig
import com.dranotro.android.R
import com.dranotro.android.databinding.FragmentVytalBinding
import dagger.hilt.android.AndroidEntryPoint
import io.dranotro.firebase.ConsumerProfileManager
import javax.inject.Inject
import kotlinx.coroutines.Job
import okhttp3.HttpUrl.Companion.toHttpUrl

@AndroidEntryPoint
class VytalFragment : Hilt_VytalFragment() {
    /**
     * Set in onCreateView; any access before the view is created throws, because the property is
     * lateinit.
     */
    private lateinit var binding: FragmentVytalBinding
    /**
     * Kept so onDestroyView can cancel the profile subscription; it is null whenever no view
     * exists.
     */
    private var consumerProfileJob: Job? = null
    /**
     * Written in onViewCreated before the recolor, and put back in onDestroyView.
     */
    private var previousStatusBarColor = 0

    @Inject
    lateinit var consumerProfileManager: ConsumerProfileManager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = FragmentVytalBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Shift the decorative circles once their size is known
        binding.circles.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int,
            ) {
                // The listener removes itself on its first call, so the offsets are computed once,
                // from the first measured size.
                view.removeOnLayoutChangeListener(this)

                // Example: a view 270 px wide and 220 px tall moves about 100 px left and 100 px
                // down.
                binding.circles.translationX = -binding.circles.width / 2.7f
                binding.circles.translationY = binding.circles.height / 2.2f
            }
        })

        binding.toolbar.title = ""

        val activity = requireActivity()
        val window = activity.window
        previousStatusBarColor = window.statusBarColor
        window.statusBarColor = ContextCompat.getColor(requireContext(), R.color.vytal)

        // A null profile and a profile with no QR content both fall through to the link button.
        consumerProfileJob = consumerProfileManager.subscribe(this) { profile ->
            val vytalQrCodeContent = profile?.VytalQrCodeContent
            if (vytalQrCodeContent != null) {
                binding.linkButton.isVisible = false
                binding.progressBar.isVisible = false

                binding.qrCode.isVisible = true
                binding.qrCode.setContent(vytalQrCodeContent)
            } else {
                showAccountLink()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        consumerProfileJob?.cancel()
        consumerProfileJob = null

        requireActivity().window.statusBarColor = previousStatusBarColor
    }

    private fun showAccountLink() {
        binding.progressBar.isVisible = false
        binding.qrCode.isVisible = false

        binding.linkButton.isVisible = true
        binding.linkButton.setOnClickListener {
            // Shows progress while the external app opens; a later profile update that carries QR
            // content replaces this state.
            binding.linkButton.isVisible = false
            binding.qrCode.isVisible = false
            binding.progressBar.isVisible = true

            // The query carries the link type, the backend user id as the token, and a no-op URI
            // on the app's own scheme as the return address.
            val httpUrl = vytalDeeplink.newBuilder()
                .addQueryParameter("linktype", BuildConfig.VYTAL_LINK_TYPE)
                .addQueryParameter("token", requireContext().backend.userId.toString())
                .addQueryParameter("linkBack", "${getString(R.string.uri_scheme)}://noop")
                .build()
            // Converts the OkHttp URL to an Android Uri by way of its string form, so the encoded
            // query parameters carry over.
            val url = Uri.parse(httpUrl.toUri().toString())

            val intent = Intent(Intent.ACTION_VIEW, url)
            startActivity(intent)
        }
    }

    companion object {
        /**
         * Parsed once; toHttpUrl throws on a malformed string, so a bad value would fail when the
         * companion initializes.
         */
        private val vytalDeeplink = "https://vytal.app.link".toHttpUrl()
    }
}
