/*
 * Shows a status prompt saying that no payment method is set up, offering cancel, which calls
 * onDismiss, and a continue action, which calls onContinue.
 */
package io.dranotro.home.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CreditCardOff
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.stringResource
import com.dranotro.android.R

@Composable
fun PreAuthNoPaymentMethod(onDismiss: () -> Unit, onContinue: () -> Unit) {
    // All four texts come from string resources, so they follow the device locale.
    GenericStatus(title = stringResource(R.string.smartstore_nopaymentmethod_title),
        text = stringResource(R.string.smartstore_nopaymentmethod),
        icon = rememberVectorPainter(image = Icons.Outlined.CreditCardOff),
        onDismiss = onDismiss,
        dismissLabel = stringResource(R.string.cancel),
        continueLabel = stringResource(R.string.smartstore_nopaymentmethod_continue),
        onContinue = onContinue
    )
}
