/*
 * Turns exceptions into user-facing text. A NetworkException caused by an unknown host or a
 * timeout gets its own string, and anything else gets a generic string that embeds the message.
 * showAsSnackbar shows this text in a long Snackbar limited to five lines.
 */
@file:JvmName("Exceptions")

package io.dranotro.common

import android.content.res.Resources
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.dranotro.android.R
import com.dranotro.android.utils.backend.ApiException
import com.dranotro.android.utils.backend.NetworkException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

fun ApiException.showAsSnackbar(view: View, preferFriendly: Boolean = true) {
    // When preferFriendly is false, localizedMessage is used, and the friendly text is used only
    // if that message is null.
    val message =
        if (preferFriendly) {
            null
        } else {
            localizedMessage
        }
            ?: view.context.resources.let {
                getUserFriendlyMessage(it)
            }
    Snackbar.make(view, message, Snackbar.LENGTH_LONG)
        .setTextMaxLines(5)
        .show()
}

fun Throwable.getUserFriendlyMessage(resources: Resources): String {
    // Only a NetworkException's cause is inspected; any other throwable goes to the generic
    // branch.
    return when ((this as? NetworkException)?.cause) {
        is UnknownHostException -> resources.getString(R.string.exception_network_unknown_host)
        is SocketTimeoutException -> resources.getString(R.string.exception_network_timeout)
        else -> resources.getString(
            R.string.error_exception,
            localizedMessage ?: message
        )
    }
}
