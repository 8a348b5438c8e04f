/*
 * Runs a scanner screen for offers redeemed without a basket. onCreate copies the title and ids
 * from the fragment arguments, and onViewCreated shows the title and a help hint. Each decoded
 * code that passes isRecognizedUrl("/r/") is posted as a redemption; any other code shows a toast.
 * Either way the screen finishes right after one scan.
 */
package io.dranotro.offers

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.dranotro.android.R
import com.dranotro.android.offers.NoBasketDialog
import com.dranotro.android.offers.NoBasketUtils
import com.dranotro.android.utils.L
import io.dranotro.scanner.BaseScannerFragment

class NoBasketScannerFragment : BaseScannerFragment() {
    private var title: String? = null
    /**
     * Bundle.getLong returns 0 when the key is missing, so an absent id stays 0 rather than
     * failing.
     */
    private var offerId: Long = 0
    private var bonusLevelId: Long = 0
    private var couponId: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val arguments = requireArguments()
        title = arguments.getString("com.dranotro.android.TITLE")
        offerId = arguments.getLong("com.dranotro.android.OFFER_ID")
        bonusLevelId = arguments.getLong("com.dranotro.android.BONUS_LEVEL_ID")
        couponId = arguments.getLong("com.dranotro.android.COUPON_ID")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setTitle(title)
        binding.hint.setText(R.string.scanner_help_no_basket)
    }

    override fun onDecode(content: String) {
        // Ignores decodes that arrive once the fragment is being removed, so a scan after finish()
        // is not handled twice.
        if (isRemoving) return;

        if (content.isRecognizedUrl("/r/")) {
            onNoBasketCode(content)
        } else {
            onNotSupported(content)
        }
    }

    private fun onNoBasketCode(code: String) {
        L.i("NoBasketCode: $code")

        // On success the dialog opens with the context the listener supplies. onError does
        // nothing, so a failed redemption gets no message here.
        NoBasketUtils.postRedemption(requireContext(), title, bonusLevelId, couponId, code, object: NoBasketUtils.OnRedemptionListener {
            override fun onRedemption(context: Context) {
                NoBasketDialog.show(context, offerId, true)
            }

            override fun onError(context: Context) {}
        })

        // Finishes without waiting for the redemption callback.
        finish()
    }

    private fun onNotSupported(code: String) {
        L.d("Scanned not supported QR-Code: $code")

        Toast.makeText(requireContext(), R.string.scanner_not_supported_no_basket, Toast.LENGTH_LONG).show()
        finish()
    }
}
