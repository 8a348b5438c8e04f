/*
 * Sends scanned code content, or a URL passed in the fragment arguments, to the matching action.
 * Unlock and survey links open screens, other recognised links start RedemptionActivity, and
 * table, Wond and unrecognised codes are looked up through the backend. onDecode is the single
 * entry point. Backend lookups run in lifecycleScope on the IO dispatcher and hand their outcome
 * to the parent through setFragmentResult, moving toasts and screen changes back to the main
 * thread. Every path past the isRemoving check calls finish().
 */
package io.dranotro.scanner

import io.dranotro.common.backend
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import com.dranotro.android.R
import com.dranotro.android.content.DatabaseHelper
import com.dranotro.android.qnipser.RedemptionActivity
import com.dranotro.android.stores.StoreFragment
import com.dranotro.android.stores.SurveysFragment
import com.dranotro.android.utils.backend.NetworkException
import io.dranotro.api.unwrap
import io.dranotro.common.RegularHaunt
import io.dranotro.common.Shortcuts
import io.dranotro.common.openFragment
import io.dranotro.log.L
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

class ScannerFragment : BaseScannerFragment() {

    companion object {
        private const val ARG_URL = "com.dranotro.android.URL"
    }

    override fun getDrawerItemId() = R.id.drawer_item_scanner

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)
        mShowDrawerToggle = true

        Shortcuts.reportUsed(requireContext(), "shortcutQnipser")

        // The URL is only stored here; onViewCreated decodes it once the view exists, as if it had
        // been scanned.
        url = arguments?.getString(ARG_URL)
    }

    private var url: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        url?.let {
            if (it.isNotEmpty()) {
                onDecode(it)
            }
        }
    }

    override fun onDecode(content: String) {
        // Drops results that arrive while the fragment is being removed, so no screen is opened or
        // result posted for a scanner that is going away.
        if (isRemoving) {
            return
        }

        val trimmed = content.trim()

        // The /f/ and /qm/ checks run on the original case and come before the general check, so
        // unlock and survey links never reach the redemption path.
        if (trimmed.isRecognizedUrl("/f/")) {
            onUnlockCode(trimmed)
        } else if (trimmed.isRecognizedUrl("/qm/")) {
            onSurveyCode(trimmed)
        } else {
            val contentLowerCase = trimmed.lowercase(Locale.GERMANY)
            // Only the match uses the lowercased copy; the handlers still receive the trimmed
            // content with its original case.
            if (contentLowerCase.isRecognizedUrl()) {
                onDranotroCode(trimmed)
            } else if (trimmed.startsWith("tcposapp")) {
                onWondScan(trimmed)
            } else if (trimmed.isTableServiceUrl()) {
                onTablePreorderScan(trimmed)
            } else {
                resolveQrCode(trimmed)
            }
        }
    }

    // Unlock-Url scanned
    private fun onUnlockCode(codeUrl: String) {
        L.i("UnlockCode: $codeUrl")

        val storeId = DatabaseHelper.setUnlockedViaUnlockUrl(requireContext(), codeUrl)
        // A store id of 0 or below means the link matched no store, which gives the unsupported
        // toast instead.
        if (storeId > 0L) {
            finish()
            requireActivity().openFragment(StoreFragment::class) {
                putLong("com.dranotro.android.STORE_ID", storeId)
            }
        } else {
            L.d("Unknown Unlock-Code: $codeUrl")
            Toast.makeText(requireContext(), R.string.scanner_not_supported_unlock, Toast.LENGTH_LONG).show()
            finish()
        }
    }

    // Survey-Url scanned
    private fun onSurveyCode(codeUrl: String) {
        L.i("SurveyCode: $codeUrl")
        finish()
        requireActivity().openFragment(SurveysFragment::class) {
            putString("com.dranotro.android.TITLE", this@ScannerFragment.getString(R.string.quality_management))
            putString("com.dranotro.android.URL", codeUrl)
            putBoolean("com.dranotro.android.QUALITY_MANAGEMENT", true)
        }
    }

    // Dranotro-Url scanned
    private fun onDranotroCode(codeUrl: String) {
        L.i("DranotroCode: $codeUrl")
        val activity = requireActivity()
        val intent = Intent(requireContext(), RedemptionActivity::class.java)
        intent.putExtra("com.dranotro.android.URL", codeUrl)
        // The activity starts RedemptionActivity, so the result with request code 3 goes to the
        // activity, not to this fragment.
        activity.startActivityForResult(intent, 3)
        finish()
    }

    private fun onWondScan(code: String) {
        L.i("Wond QR-Code: $code")
        // The code is scoped to the current store: a store id of 42 turns content C into "42/C"
        // before it is resolved.
        val storeId = RegularHaunt.getBlocking(requireActivity()).storeId
        if (storeId == null) {
            Toast.makeText(requireContext(), R.string.wond_sheet_missing_location, Toast.LENGTH_SHORT).show()
            finish()
        } else {
            resolveQrCode("$storeId/$code")
        }
    }

    private fun onTablePreorderScan(code: String) {
        L.i("Table QR-Code: $code")
        val tableId = code.idFromTableServiceUrl()
        // The request runs on IO; setFragmentResult is called from there too.
        this.lifecycleScope.launch(Dispatchers.IO) {
            try {
                val meta = requireContext().backend.api.getTableInfo(tableId).unwrap()
                L.i("Received table info for content $code: ${meta?.ExternalId}")
                setFragmentResult(
                    "io.dranotro.scanner.TABLE_REQUEST",
                    bundleOf("io.dranotro.scanner.RESOLVED_QR" to meta)
                )
            } catch (ex: Exception) {
                L.e("Scanned Table Service QR-Code Error: $code", ex)
                setFragmentResult(
                    "io.dranotro.scanner.TABLE_REQUEST",
                    bundleOf("io.dranotro.scanner.RESOLVED_QR" to null)
                )
            } finally {
                finish()
            }
        }
    }

    private fun resolveQrCode(code: String) {
        L.i("Resolving QrCode: $code")
        this.lifecycleScope.launch(Dispatchers.IO) {
            try {
                val result = requireContext().backend.api.postResolveQrCode(code).unwrap()
                // Type 0 is handled as an unlock link, types 1 to 3 go to the parent with the
                // original content, and any other type or a null result posts nothing but still
                // ends in finish().
                when (result?.Type) {
                    0 -> {
                        // The unlock opens a screen and shows toasts, so it runs on the main thread.
                        withContext(Dispatchers.Main) { onUnlockCode(code) }
                    }
                    1, 2, 3 -> {
                        setFragmentResult(
                            "io.dranotro.scanner.QR_REQUEST",
                            bundleOf(
                                "io.dranotro.scanner.RESOLVED_QR" to result,
                                "io.dranotro.scanner.QR_CONTENT" to code
                            )
                        )
                    }
                    else -> {
                        // Unknown
                    }
                }
            } catch (ex: NetworkException) {
                L.e("Network Error: $code", ex)
                // The coroutine runs on IO, so the toast is posted to the main looper.
                Handler(Looper.getMainLooper()).post {
                    Toast.makeText(requireActivity(), R.string.no_network, Toast.LENGTH_LONG).show()
                }
            } catch (ex: CancellationException) {
                throw ex
            } catch (ex: Exception) {
                L.d("Scanned not supported QR-Code: $code")
                Handler(Looper.getMainLooper()).post {
                    Toast.makeText(requireActivity(), R.string.scanner_not_supported, Toast.LENGTH_LONG).show()
                }
            } finally {
                finish()
            }
        }
    }
}
