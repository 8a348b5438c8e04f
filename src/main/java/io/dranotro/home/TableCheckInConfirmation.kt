/*
 * Shows a check-in sheet for a preorder at a table, and on confirmation posts the check-in to the
 * backend on the IO dispatcher. A remembered flag keeps the sheet in its loading state from the
 * tap until the request ends. On success the sheet is dismissed and the preorder history screen
 * opens for this preorder. On failure the error is logged and a long toast is shown instead.
 */
package io.dranotro.home

import io.dranotro.common.backend
import android.widget.Toast

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope

import com.dranotro.android.R

import io.dranotro.api.unwrap
import io.dranotro.common.openFragment
import io.dranotro.home.components.TableCheckInSheet
import io.dranotro.log.L
import io.dranotro.menu.preorder.PreorderHistoryFragment
import io.dranotro.model.menu.preorder.PreorderHistoryResponse
import io.dranotro.model.menu.preorder.TableMetadata

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private class TableCheckInConfirmation(
    private val preorder: PreorderHistoryResponse,
    private val metadata: TableMetadata,
    private val fragment: BaseHomeFragment
) {

    @Composable
    operator fun invoke(dismiss: () -> Unit) {
        // Remembered so the flag survives recomposition while the request runs; both outcomes
        // reset it on Main.
        val isSubmitting = remember { mutableStateOf(false) }
        TableCheckInSheet(
            preorder = preorder,
            metadata = metadata,
            isLoading = isSubmitting.value,
            modifier = Modifier
                .fillMaxHeight()
                .padding(16f.dp),
            onCheckIn = {
                isSubmitting.value = true
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    // Any exception thrown here is caught and turned into false, so the sheet
                    // always leaves its loading state.
                    val success = try {
                        // If the fragment is no longer attached, requireContext throws, and that
                        // is handled as a failed check-in.
                        val context = fragment.requireContext()
                        context.backend.api.postTableCheckIn(
                            preorder.Id,
                            metadata.ExternalId
                        ).unwrap()
                        true
                    } catch (e: Exception) {
                        L.e(
                            "Error resolving table check in redirect",
                            e
                        )
                        false
                    }
                    // Compose state, navigation and the toast are updated back on the main thread
                    // once the IO work is done.
                    withContext(Dispatchers.Main) {
                        isSubmitting.value = false
                        if (success) {
                            dismiss()
                            // The preorder id is passed to the history fragment under the key
                            // io.dranotro.PREORDER_ID.
                            fragment.requireActivity().openFragment(
                                PreorderHistoryFragment::class
                            ) {
                                putLong(
                                    "io.dranotro.PREORDER_ID",
                                    preorder.Id
                                )
                            }
                        } else {
                            // The failure is reported only through this toast; the sheet stays
                            // open so the user can retry or dismiss.
                            Toast.makeText(
                                fragment.requireContext(),
                                fragment.requireContext().getString(R.string.table_service_check_in_failure),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }
            },
            onDismiss = dismiss
        )
    }
}
