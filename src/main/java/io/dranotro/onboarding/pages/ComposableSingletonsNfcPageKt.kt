/*
 * Holds one shared composable lambda that draws a CardScannerButton labelled with the NFC action
 * string.
 */
package io.dranotro.onboarding.pages

import androidx.compose.runtime.Composable
import com.dranotro.android.R
import io.dranotro.onboarding.CardScannerButton

internal object ComposableSingletonsNfcPageKt {
    val lambda_1: @Composable () -> Unit = {
        CardScannerButton(textId = R.string.onboarding_nfc_action)
    }
}
