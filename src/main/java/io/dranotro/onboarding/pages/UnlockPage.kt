/*
 * Builds the unlock onboarding page with a NextButton bound to pagerState and a secondary
 * OnboardingButton. Clicking the secondary button passes the hosting FragmentActivity to
 * UnlockUtils.showDialog. The activity is resolved during composition by unwrapping the
 * LocalContext chain.
 */
package io.dranotro.onboarding.pages

import android.content.Context
import android.content.ContextWrapper
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import com.dranotro.android.R
import io.dranotro.common.UnlockUtils
import io.dranotro.onboarding.NextButton
import io.dranotro.onboarding.OnboardingButton
import io.dranotro.onboarding.OnboardingPage

@ExperimentalFoundationApi
@Composable
fun UnlockPage(pagerState: PagerState) {
    // Walk up the wrapper chain to the hosting activity
    var context: Context = LocalContext.current
    while (context !is FragmentActivity) {
        // A context that is neither a FragmentActivity nor a ContextWrapper makes requireNotNull
        // throw, which fails composition of this page.
        context = requireNotNull(context as? ContextWrapper).baseContext
    }
    val fragmentActivity = context
    OnboardingPage(
        artwork = R.drawable.ic_onboarding_unlock,
        title = R.string.onboarding_unlock_title,
        description = R.string.onboarding_unlock_description,
        button = {
            NextButton(textId = R.string.onboarding_unlock_button, pagerState = pagerState)
        },
        secondaryButton = {
            OnboardingButton(textId = R.string.onboarding_unlock_action) {
                // The click lambda uses the activity captured above, because LocalContext.current
                // can only be read during composition.
                UnlockUtils.showDialog(fragmentActivity)
            }
        }
    )
}
