/*
 * Renders the recipe book onboarding page from fixed resources. The NextButton gets only its label
 * and pagerState, and no footer or content is passed, so OnboardingPage's defaults apply.
 */
package io.dranotro.onboarding.pages

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable

import com.dranotro.android.R

import io.dranotro.onboarding.NextButton
import io.dranotro.onboarding.OnboardingPage

@Composable
fun RecipeBookPage(pagerState: PagerState) {
    OnboardingPage(
        icon = R.drawable.ic_onboarding_recipe_book,
        title = R.string.onboarding_recipe_book_title,
        description = R.string.onboarding_recipe_book_description,
        button = { NextButton(R.string.onboarding_recipe_book_button, pagerState) },
    )
}
