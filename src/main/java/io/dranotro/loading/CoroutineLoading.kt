/*
 * Shows a non-cancelable progress dialog while a suspend function runs, then dismisses it whether
 * the function returns or throws.
 */
package io.dranotro.loading

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.dranotro.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend inline fun <T> withLoadingDialog(
    context: Context,
    crossinline function: suspend () -> T
): T {
    val progressDialog = withContext(Dispatchers.Main) {
        AlertDialog.Builder(context)
            .setView(R.layout.dialog_progress)
            .setCancelable(false)
            .show()
    }
    try {
        return function.invoke()
    } finally {
        // Dismissal runs in its own main-thread coroutine, so it is not tied to the caller's
        // coroutine, and the finally block runs it on exceptions too.
        GlobalScope.launch(Dispatchers.Main) {
            progressDialog.dismiss()
        }
    }
}
