/*
 * Builds the warning onboarding page from warning artwork, title and description, with a
 * NextButton that shows the warning button text. The caller's pagerState is passed straight
 * through, so this page holds no state of its own.
 */
package io.dranotro.onboarding.pages

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import com.dranotro.android.R
import io.dranotro.onboarding.NextButton
import io.dranotro.onboarding.OnboardingPage

@ExperimentalFoundationApi
@Composable
fun WarningPage(pagerState: PagerState) {
    OnboardingPage(
        artwork = R.drawable.ic_onboarding_warning,
        title = R.string.onboarding_warning_title,
        description = R.string.onboarding_warning_description,
        button = {
            NextButton(textId = R.string.onboarding_warning_button, pagerState = pagerState)
        }
    )
}
