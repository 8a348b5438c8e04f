/*
 * Runs a table check-in for the preorder whose id arrives in the fragment arguments, using the
 * scanner base class for the camera and its decode callback. onCreate stores the id, and each
 * later decode is checked by isTableServiceUrl and idFromTableServiceUrl. A match posts the
 * check-in on the IO dispatcher, then switches to Main to show a toast and finish only on success.
 * Any other scan shows a not-supported toast and finishes at once.
 */
package io.dranotro.menu.preorder

import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.lifecycle.lifecycleScope

import com.dranotro.android.R

import io.dranotro.common.backend
import io.dranotro.log.L
import io.dranotro.scanner.BaseScannerFragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TableServiceScanner : BaseScannerFragment() {

    private var preorderId: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment has no arguments, and getLong gives 0 when the
        // key is absent.
        preorderId = requireArguments().getLong("io.dranotro.PREORDER_ID")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(R.string.table_service_title)
        binding.hint.setText(R.string.table_service_check_in_mode_qr_hint)
    }

    override fun onDecode(content: String) {
        // Scans that arrive while the fragment is being removed start no request and show no
        // toast.
        if (isRemoving) return

        val externalId = content.idFromTableServiceUrl()

        // Both checks must pass, so a matching URL with an empty id still goes to onNotSupported.
        if (content.isTableServiceUrl() && externalId.isNotEmpty()) {
            onTableServiceId(externalId)
        } else {
            onNotSupported(content)
        }
    }

    private fun onTableServiceId(externalId: String) {
        lifecycleScope.launch(Dispatchers.IO) {
            val success = try {
                val backend = requireContext().backend
                val api = backend.api
                api.postTableCheckIn(preorderId, externalId)
                true
            } catch (e: Exception) {
                // Any exception from the backend lookup or the API call becomes a failure result
                // instead of leaving the coroutine.
                L.e("An error occurred during table check in: $externalId", e)
                false
            }

            // Toasts and finish must run on the main thread. On failure the fragment is not
            // finished.
            withContext(Dispatchers.Main) {
                if (success) {
                    Toast.makeText(requireContext(), R.string.table_service_check_in_success, Toast.LENGTH_LONG).show()
                    finish()
                } else {
                    Toast.makeText(requireContext(), R.string.table_service_check_in_failure, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    private fun onNotSupported(content: String) {
        L.d("Scanned not supported QR-Code: $content")
        Toast.makeText(
            requireContext(),
            R.string.scanner_not_supported_no_basket,
            Toast.LENGTH_LONG,
        ).show()
        finish()
    }

}
