/*
 * Builds the account step of onboarding on the shared OnboardingPage layout, with a skip
 * NextButton, a register button and a login button. Both account buttons unwrap the composition's
 * Context until they reach the hosting OnboardingActivity. They then call startLoginFlow on it,
 * passing false for register and true for login.
 */
package io.dranotro.onboarding.pages

import android.content.Context
import android.content.ContextWrapper
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.dranotro.android.R
import io.dranotro.onboarding.NextButton
import io.dranotro.onboarding.OnboardingActivity
import io.dranotro.onboarding.OnboardingButton
import io.dranotro.onboarding.OnboardingPage

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AccountPage(pagerState: PagerState) {
    // The skip button gets the same pagerState the caller passes in. The two account buttons go
    // into the additionalContent and bottomButtons slots.
    OnboardingPage(
        drawable = R.drawable.ic_onboarding_account,
        title = R.string.onboarding_account_title,
        description = R.string.onboarding_account_description,
        content = {
            NextButton(pagerState = pagerState, textId = R.string.skip)  },
        additionalContent = {
            // Walk up the wrapper chain to the hosting activity
            var context: Context = LocalContext.current
            while (context !is OnboardingActivity) {
                // requireNotNull throws IllegalArgumentException if the chain reaches a Context
                // that is not a ContextWrapper before an OnboardingActivity turns up.
                context = requireNotNull(context as? ContextWrapper).baseContext
            }
            val activity = context as OnboardingActivity
            OnboardingButton(textId = R.string.register_now, onClick = { activity.startLoginFlow(false) })
        },
        bottomButtons = {
            // Walk up the wrapper chain to the hosting activity
            var context: Context = LocalContext.current
            while (context !is OnboardingActivity) {
                // This is the same lookup as for the register button. If the current Context is
                // already the activity, the loop body never runs.
                context = requireNotNull(context as? ContextWrapper).baseContext
            }
            val activity = context as OnboardingActivity
            OnboardingButton(textId = R.string.login, onClick = { activity.startLoginFlow(true) })
        }
    )
}
