/*
 * Shows a payment result sheet driven only by the result code: zero gives a check icon and the
 * success text, any other value gives a close icon and the failure text. Calling the instance
 * renders the sheet, and the given dismiss callback is wired to its done button.
 */
package io.dranotro.home

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.stringResource

import com.dranotro.android.R

import io.dranotro.home.components.GenericStatus

internal class CogesSheet(
    private val code: Int
) {

    @Composable
    operator fun invoke(dismiss: () -> Unit) {
        val image = rememberVectorPainter(
            if (code == 0) {
                Icons.Outlined.CheckCircle
            } else {
                Icons.Outlined.Close
            }
        )
        val title = stringResource(R.string.payment_coges_title)
        val description = if (code == 0) {
            stringResource(R.string.payment_coges_success)
        } else {
            // A non-zero code is formatted into the failure text, so code 5 appears as 5 in the
            // message.
            stringResource(R.string.payment_coges_fail, code)
        }
        GenericStatus(
            title = title,
            text = description,
            icon = image,
            onDismiss = dismiss,
            dismissLabel = stringResource(R.string.done)
        )
    }
}
