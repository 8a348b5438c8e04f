/*
 * Shows a payment QR code as Compose content inside a view-binding layout and records use of its
 * shortcut. While the view exists, the window is forced to full brightness so the code scans
 * reliably, and the override is cleared when the view is destroyed.
 */
package io.dranotro.transactions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dranotro.android.R
import com.dranotro.android.databinding.PaymentQrBinding

import dagger.hilt.android.AndroidEntryPoint

import io.dranotro.common.Shortcuts
import io.dranotro.transactions.paymentqr.PaymentQrComposeView

@AndroidEntryPoint
class PaymentQrFragment : Hilt_PaymentQrFragment() {
    override fun getDrawerItemId(): Int = R.id.drawer_item_payment_qr

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mShowDrawerToggle = true

        Shortcuts.reportUsed(requireContext(), "shortcutPaymentQR")
    }

    private lateinit var binding: PaymentQrBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = PaymentQrBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            paymentQrCompose.setContent {
                PaymentQrComposeView()
            }
        }
        // 1f requests maximum window brightness.
        setScreenBrightness(1f)
    }

    override fun onDestroyView() {
        // -1f removes the override so the user's brightness applies again; it runs before super
        // while the activity is still reachable.
        setScreenBrightness(-1f)
        super.onDestroyView()
    }

    private fun setScreenBrightness(screenBrightness: Float) {
        val layoutParams = requireActivity().window.attributes
        layoutParams.screenBrightness = screenBrightness
        // The attributes must be set back on the window for the change to take effect.
        requireActivity().window.attributes = layoutParams
    }
}
