/*
 * Runs a token-management dialog flow. manageTokens loads tokens from the caller's Adapter, then
 * shows a single-choice dialog on the main thread. It suspends until the user taps a token, asks
 * for a new card or cancels. Tapping a token opens a second dialog to confirm deletion, and only a
 * confirmed choice reaches Adapter.deleteToken. The new-card button calls Adapter.createToken.
 * Both dialogs are non-cancelable, so only a button or list item can resume the waiting coroutine.
 */
package io.dranotro.payment.common.tokenmanager

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Manage payment tokens as list.
 * @param context the android context
 * @param adapter the token managers adapter
 */
class TokenManager<T : PaymentToken>(
    private val context: Context,
    private val adapter: Adapter<T>
) {
    suspend fun manageTokens() {
        // The list is loaded before switching to the main thread. The same list backs both the
        // dialog rows and the index lookup when a row is tapped.
        val tokens = adapter.getTokens()
        val action: suspend CoroutineScope.() -> TokenSelection<T> = {
            suspendCoroutine { cont ->
                AlertDialog.Builder(context)
                    .setTitle(R.string.payment_token_manage)
                    .setSingleChoiceItems(
                        PaymentTokenAdapter(context, tokens), -1
                    ) { dialog, which ->
                        dialog.dismiss()
                        // which is the tapped row's position in tokens, because the adapter was
                        // built from that same list. The -1 checked item means no row starts
                        // selected.
                        cont.resume(TokenSelection.Use(tokens[which]))
                    }
                    .setPositiveButton(R.string.payment_token_new_card) { _, _ ->
                        cont.resume(TokenSelection.Create)
                    }
                    .setNegativeButton(R.string.cancel) { _, _ -> cont.resume(TokenSelection.None) }
                    .setCancelable(false)
                    .show()
                    .apply {
                        // Styling runs after show(), since an AlertDialog's buttons are not
                        // available before it is shown. Only this dialog is styled, not the
                        // confirmation dialog.
                        applyTokenStyle(this)
                    }
            }
        }
        // Only the dialog runs on Dispatchers.Main. createToken and deleteToken are then called
        // back in the caller's context.
        when (val selection = withContext(Dispatchers.Main, action)) {
            TokenSelection.Create -> adapter.createToken()
            is TokenSelection.Use -> {
                // Selecting a row leads to deletion. selection.Token is removed only if the
                // confirmation dialog resumes with true.
                if (requestConfirmation(context, selection.Token)) {
                    adapter.deleteToken(selection.Token)
                }
            }
            TokenSelection.None -> Unit // nothing to do
        }
    }

    /**
     * Resumes with true for Delete and false for Cancel. The dialog body shows the token's own
     * description.
     */
    private suspend fun requestConfirmation(context: Context, token: PaymentToken) =
        withContext(Dispatchers.Main) {
            suspendCoroutine<Boolean> { cont ->
                AlertDialog.Builder(context)
                    .setTitle(R.string.payment_token_alert_delete_card)
                    .setMessage(token.userDescription())
                    .setCancelable(false)
                    .setPositiveButton(R.string.delete) { _, _ -> cont.resume(true) }
                    .setNegativeButton(R.string.cancel) { _, _ -> cont.resume(false) }
                    .show()
            }
        }

    /**
     * Operations supplied by the caller. Each manageTokens call invokes getTokens once, then at
     * most one of createToken or deleteToken.
     */
    interface Adapter<T : PaymentToken> {
        suspend fun getTokens(): List<T>
        suspend fun createToken()
        suspend fun deleteToken(token: T)
    }
}

/** Spaces the token list entries and pads the dialog buttons. */
private fun applyTokenStyle(dialog: AlertDialog) {
    // Both the divider height and the button padding are raw pixel values, not dp.
    dialog.listView.dividerHeight = 32
    for (which in listOf(
        DialogInterface.BUTTON_POSITIVE,
        DialogInterface.BUTTON_NEUTRAL,
        DialogInterface.BUTTON_NEGATIVE
    )) {
        // Only horizontal padding changes. Top and bottom are set to 0, and all three button slots
        // are covered, including neutral, which this dialog never sets.
        dialog.getButton(which)?.setPadding(24, 0, 24, 0)
    }
}
