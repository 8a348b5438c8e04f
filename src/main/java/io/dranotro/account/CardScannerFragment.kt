/*
 * Scans a card code and hands its token to CardLinkFragment, which is also opened for manual entry
 * from the hint or when no scanner exists. Decoded text goes through
 * CardLinkFragment.extractToken. A match opens the link screen with the token under the argument
 * key that CardLinkFragment.onCreate reads. A miss shows a toast and restarts scanning.
 */
package io.dranotro.account

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.Toast

import com.dranotro.android.R
import com.dranotro.android.utils.L

import io.dranotro.common.openFragment
import io.dranotro.scanner.BaseScannerFragment

class CardScannerFragment : BaseScannerFragment() {

    companion object {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setTitle(R.string.card_link)

        binding.hint.setText(R.string.card_link_manually)
        binding.hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        binding.hint.setOnClickListener {
            requireActivity().openFragment(CardLinkFragment::class)
        }
    }

    override fun onDecode(result: String) {
        if (isRemoving) return

        val token = CardLinkFragment.extractToken(result)
        if (token != null) {
            L.i("Content: $result -> $token")
            requireActivity().openFragment(CardLinkFragment::class) {
                putString("io.dranotro.TOKEN", token)
            }
        } else {
            L.d("Scanned not supported Card: $result")

            Toast.makeText(requireContext(), R.string.scanner_not_supported_card, Toast.LENGTH_SHORT).show()
            // Scanning resumes 2000 ms later, after the toast has been shown.
            binding.camera.postDelayed({ start() }, 1_000L + 1_000L)
        }
    }

    override fun onNoScannerAvailable() {
        // The activity is taken before finish() so that it can still open the manual-entry screen
        // afterwards.
        val activity = requireActivity()
        finish()
        activity.openFragment(CardLinkFragment::class)
    }
}
