/*
 * Builds the start onboarding page from start artwork, title and description, with a NextButton
 * that shows the start button text and is bound to the caller's pagerState.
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
fun StartPage(pagerState: PagerState) {
    // The title and button text resources are shared with StartNfcPage.
    OnboardingPage(
        artwork = R.drawable.ic_onboarding_start,
        title = R.string.onboarding_start_title,
        description = R.string.onboarding_start_description,
        button = {
            NextButton(textId = R.string.onboarding_start_button, pagerState = pagerState)
        }
    )
}
