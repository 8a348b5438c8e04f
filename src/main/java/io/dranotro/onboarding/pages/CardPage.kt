/*
 * Presents the card step with its illustration, title and description. A NextButton bound to
 * pagerState goes in content, and a CardScannerButton with the card action label goes in
 * additionalContent.
 */
package io.dranotro.onboarding.pages

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import com.dranotro.android.R
import io.dranotro.onboarding.CardScannerButton
import io.dranotro.onboarding.NextButton
import io.dranotro.onboarding.OnboardingPage

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CardPage(pagerState: PagerState) {
    // additionalContent is the same slot AccountPage fills with its register button. The trailing
    // comma after it is allowed Kotlin syntax.
    OnboardingPage(
        drawable = R.drawable.ic_onboarding_card,
        title = R.string.onboarding_card_title,
        description = R.string.onboarding_card_description,
        content = {
            NextButton(pagerState = pagerState, textId = R.string.onboarding_card_button)
        },
        additionalContent = {
            CardScannerButton(textId = R.string.onboarding_card_action)
        },
    )
}
