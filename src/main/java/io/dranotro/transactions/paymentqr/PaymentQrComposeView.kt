/*
 * Shows a payment QR screen: an optional balance banner, a QR code built from the one-time code, a
 * hint, the short token, an optional offers button and a small footnote. The public composable
 * reads otp, shortToken and balance from the view model and passes them, with a callback that
 * opens active offers, to a private stateless composable. The stateless composable only draws the
 * values it is given, and hides each optional part when its value is null.
 */
package io.dranotro.transactions.paymentqr

import android.widget.RelativeLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import com.dranotro.android.R
import com.dranotro.android.utils.widgets.QrCodeView
import io.dranotro.model.menu.LocalizablePrice

/**
 * Entry point; when no model is passed, viewModel() supplies one scoped to the nearest
 * ViewModelStoreOwner, so recompositions reuse the same instance.
 */
@Composable
fun PaymentQrComposeView(
    modifier: Modifier = Modifier,
    model: PaymentQrViewModel = viewModel()
) {
    // The context is read here, during composition, because the click lambda runs later, outside
    // composition, where LocalContext cannot be read.
    val ctx = LocalContext.current
    PaymentQrViewContent(
        otp = model.otp,
        shortToken = model.shortToken,
        balance = model.balance,
        showOffersButton = false,
        onShowOffers = { model.showActiveOffers(ctx) },
        modifier = modifier,
    )
}

@Composable
private fun PaymentQrViewContent(
    otp: String?,
    shortToken: String?,
    balance: LocalizablePrice?,
    showOffersButton: Boolean,
    onShowOffers: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The banner appears only for a non-null balance; its formatted text fills the placeholder
        // of the balance_s string.
        balance?.let {
            Box(
                modifier = Modifier
                    .background(colorResource(R.color.grey_middle))
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center) {
                Text(
                    modifier = Modifier
                        .padding(8.dp),
                    text = stringResource(R.string.balance_s, balance.format()),
                    color = Color.White
                )
            }
        }
        otp?.let {
            // The factory creates the QrCodeView once; update runs on later recompositions with
            // the current otp (the outer it), so a new code redraws the same view instead of
            // building another.
            AndroidView(
                modifier = Modifier.fillMaxWidth(),
                factory = { ctx ->
                    QrCodeView(ctx, null)
                    .apply {
                        layoutParams = RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT
                        )
                    }
                },
                update = { qr ->
                    qr.setContent(it)
                }
            )
        }
        // Inside this Column the weighted Spacer takes the leftover height and pushes the hint,
        // token, button and footnote to the bottom, but only when the Column's height is bounded.
        Spacer(Modifier.weight(1f))
        Text(
            text = stringResource(R.string.payment_qr_hint),
            textAlign = TextAlign.Center,
        )
        // A token that is null or empty produces no text at all.
        shortToken?.takeIf { it.isNotEmpty() }?.let { token ->
            Text(
                modifier = Modifier.padding(top = 16.dp),
                text = token,
                fontSize = 24.sp
            )
        }
        if (showOffersButton) {
            Button(
                onClick = onShowOffers,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(R.color.accent)
                )
            ) {
                Text(
                    text = stringResource(R.string.show_active_offers),
                    color = Color.White
                )
            }
        }
        Text(
            text = stringResource(R.string.payment_qr_sub),
            fontSize = 10.sp,
            modifier = Modifier
                .padding(4.dp),
        )
    }
}
