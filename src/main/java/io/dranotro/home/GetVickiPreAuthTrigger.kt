/*
 * Posts scanned QR content to the backend's getVicki trigger and shows a dismissible bottom sheet
 * on the main dispatcher, with either a welcome or an error code. Any exception, including one
 * from the network call, falls back to the payment failure sheet.
 */
package io.dranotro.home

import io.dranotro.common.backend
import androidx.compose.ui.res.stringResource
import com.dranotro.android.R
import io.dranotro.common.showAsBottomSheet
import io.dranotro.home.components.SmartStoreWelcome
import io.dranotro.log.L
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GetVickiPreAuthTrigger(private val fragment: BaseHomeFragment, private val qrContent: String) {

    suspend fun run() {
        try {
            val client = fragment.requireActivity().backend.api

            val response = client.postGetVickiTrigger(qrContent)
            val body = response.body()

            withContext(Dispatchers.Main) {
                fragment.showAsBottomSheet(
                    allowDismissal = true,
                ) { onTap ->
                    val bodyErrorCode = when {
                        body == null -> null
                        // PreAuthResult is checked first: with PreAuthResult 3 and
                        // GetVickiWebhookResult 5 the code is 3, and zero in both means no error.
                        body.PreAuthResult != 0 -> body.PreAuthResult
                        body.GetVickiWebhookResult != 0 -> body.GetVickiWebhookResult
                        else -> null
                    }

                    val errorMessage = when {
                        bodyErrorCode == null -> null
                        // A non-null code with a nonzero PreAuthResult picks the pre-auth message;
                        // otherwise the code came from the webhook result.
                        body?.PreAuthResult != 0 ->
                            stringResource(R.string.smartstore_preauth_failure, bodyErrorCode)

                        else -> stringResource(R.string.smartstore_webhook_failure, bodyErrorCode)
                    }

                    // Success needs an HTTP success, a parsed body and no error message.
                    SmartStoreWelcome(response.isSuccessful && body != null && errorMessage == null, errorMessage, onTap)
                }
            }
        } catch (e: Exception) {
            L.e("Error posting getVicki trigger", e)
            fragment.showPaymentFailureSheet()
        }
    }

}
