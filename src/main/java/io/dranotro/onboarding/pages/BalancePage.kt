/*
 * Shows the balance step with the balance illustration, title and description. It has a single
 * NextButton that receives the caller's pagerState.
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
fun BalancePage(pagerState: PagerState) {
    // It shares title and button text with BalanceNfcPage. Only the drawable and description
    // resources differ.
    OnboardingPage(
        drawable = R.drawable.ic_onboarding_balance,
        title = R.string.onboarding_balance_title,
        description = R.string.onboarding_balance_description,
        content = {
            NextButton(pagerState = pagerState, textId = R.string.onboarding_balance_button)
        }
    )
}
