/*
 * Shows the menu step of onboarding with the menu illustration, title and description. It adds a
 * NextButton using the caller's pagerState and the menu button label.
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
fun MenuPage(pagerState: PagerState) {
    // No additionalContent or bottomButtons are passed, so those slots keep OnboardingPage's
    // default values.
    OnboardingPage(
        drawable = R.drawable.ic_onboarding_menu,
        title = R.string.onboarding_menu_title,
        description = R.string.onboarding_menu_description,
        content = {
            NextButton(pagerState = pagerState, textId = R.string.onboarding_menu_button)
        }
    )
}
