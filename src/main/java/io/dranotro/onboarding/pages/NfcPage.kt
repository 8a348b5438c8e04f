/*
 * Renders the NFC onboarding page from fixed drawable and string resources, with a NextButton
 * given only its label and the pager state, and an explicitly empty footer.
 */
package io.dranotro.onboarding.pages

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable

import com.dranotro.android.R

import io.dranotro.onboarding.NextButton
import io.dranotro.onboarding.OnboardingPage

@Composable
fun NfcPage(pagerState: PagerState) {
    OnboardingPage(
        icon = R.drawable.ic_onboarding_camera,
        title = R.string.onboarding_nfc_title,
        description = R.string.onboarding_nfc_description,
        button = { NextButton(R.string.onboarding_nfc_button, pagerState) },
        footer = {}
    )
}
