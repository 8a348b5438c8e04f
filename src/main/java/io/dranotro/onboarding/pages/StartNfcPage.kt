/*
 * Builds an onboarding page from camera artwork, the shared start title, an NFC-specific start
 * description and a NextButton bound to the caller's pagerState.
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
fun StartNfcPage(pagerState: PagerState) {
    // The title and button text are the same resources StartPage uses, so editing those strings
    // changes both pages.
    OnboardingPage(
        artwork = R.drawable.ic_onboarding_camera,
        title = R.string.onboarding_start_title,
        description = R.string.onboarding_start_nfc_description,
        button = {
            NextButton(textId = R.string.onboarding_start_button, pagerState = pagerState)
        }
    )
}
