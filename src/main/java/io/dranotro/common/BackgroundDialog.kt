/*
 * Starts work as soon as an instance is constructed, with no way to cancel it. It shows a
 * non-cancelable progress dialog and runs the subclass's loadInBackground on the IO dispatcher.
 * Back on the main thread it dismisses the dialog and passes the value to onResult. On any
 * exception it converts the HTTP error body through toException and passes the result to onError.
 */
package io.dranotro.common

import io.dranotro.api.toException
import android.content.Context
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.dranotro.android.R
import com.dranotro.android.utils.L
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException

abstract class BackgroundDialog<T>(protected val context: Context) {

    init {
        val dialog = AlertDialog.Builder(context)
            .setView(R.layout.dialog_progress)
            .setCancelable(false)
            .show()
        // Started from the main thread's queue, so a subclass has set its own fields (Kotlin constructor properties are
        // assigned after this init block) before loadInBackground reads them.
        GlobalScope.launch(Dispatchers.Main) {
            try {
                // Only loading runs off the main thread; onResult and onError both run on Main.
                val value = withContext(Dispatchers.IO) { loadInBackground() }
                dialog.dismiss()
                onResult(value)
            } catch (e: Exception) {
                dialog.dismiss()
                // For failures that are not HTTP errors the body is null, and the original
                // exception is still passed along.
                val body = (e as? HttpException)?.response()?.errorBody()
                onError(body.toException(e))
            }
        }
    }

    @Throws(IOException::class)
    protected abstract suspend fun loadInBackground(): T?

    protected abstract fun onResult(result: T?)

    /**
     * By default it logs the error and shows a long toast; subclasses may override it.
     */
    protected open fun onError(e: Exception) {
        L.e("Error while performing the background task!", e)
        val resources = context.resources
        Toast.makeText(context, e.getUserFriendlyMessage(resources), Toast.LENGTH_LONG)
            .show()
    }


}
