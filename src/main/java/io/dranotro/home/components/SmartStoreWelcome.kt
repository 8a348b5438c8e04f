/*
 * Shows the result of unlocking a smart store, picking the message and icon from the success flag,
 * with only a done action.
 */
package io.dranotro.home.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.stringResource
import com.dranotro.android.R

@Composable
fun SmartStoreWelcome(success: Boolean, detail: String? = null, onDismiss: () -> Unit) {
    // The title is left empty, the optional detail is shown as the subtitle, and no continue
    // handler is passed.
    GenericStatus(title = "",
        text = stringResource(if (success) R.string.smartstore_unlock_success else R.string.smartstore_unlock_failure),
        icon = rememberVectorPainter(image = if (success) Icons.Outlined.CheckCircle else Icons.Outlined.Close),
        onDismiss = onDismiss,
        subtitle = detail,
        dismissLabel = stringResource(R.string.done)
    )
}
