/*
 * Builds a status sheet that explains pre-authorization before it runs. Confirming passes the
 * payment options and completion callback to the fragment's handlePreAuth, while dismissing only
 * calls the supplied dismiss.
 */
package io.dranotro.home

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AddShoppingCart
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.stringResource
import com.dranotro.android.R
import io.dranotro.home.components.GenericStatus
import io.dranotro.model.payment.PaymentOption

/**
 * The fragment is passed to handlePreAuth both as the receiver and as an argument.
 */
internal class PreAuthHintContent(
    private val options: List<PaymentOption>,
    private val fragment: BaseHomeFragment,
    private val completion: () -> Unit,
) {

    @Composable
    fun Content(dismiss: () -> Unit) {
        GenericStatus(
            title = stringResource(R.string.preauth_hint_title),
            text = stringResource(R.string.preauth_hint_content),
            icon = rememberVectorPainter(Icons.Outlined.AddShoppingCart),
            onDismiss = dismiss,
            continueLabel = stringResource(R.string.preauth_hint_confirm),
            onContinue = { fragment.handlePreAuth(options, fragment, completion) }
        )
    }

}
