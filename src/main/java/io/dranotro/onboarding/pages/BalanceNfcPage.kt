/*
 * Shows the balance step over the camera illustration. It has the balance title, the NFC-specific
 * description and one NextButton bound to the caller's pagerState.
 */
package io.dranotro.onboarding.pages

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import com.dranotro.android.R
import io.dranotro.onboarding.NextButton
import io.dranotro.onboarding.OnboardingPage

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun BalanceNfcPage(pagerState: PagerState) {
    // It differs from BalancePage only in drawable and description. Title and button label are the
    // same resources.
    OnboardingPage(
        drawable = R.drawable.ic_onboarding_camera,
        title = R.string.onboarding_balance_title,
        description = R.string.onboarding_balance_nfc_description,
        content = {
            NextButton(pagerState = pagerState, textId = R.string.onboarding_balance_button)
        }
    )
}
