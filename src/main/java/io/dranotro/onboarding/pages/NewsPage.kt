/*
 * Renders the news onboarding page from fixed resources, with a NextButton whose action passes the
 * hosting FragmentActivity to Notifications.requestPermission. That activity is found first by
 * walking the context chain.
 */
package io.dranotro.onboarding.pages

import android.content.ContextWrapper

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity

import com.dranotro.android.R

import io.dranotro.common.Notifications
import io.dranotro.onboarding.NextButton
import io.dranotro.onboarding.OnboardingPage

@Composable
fun NewsPage(pagerState: PagerState) {
    // Unwrap the context until the hosting activity is reached.
    var context = LocalContext.current
    // Each step follows baseContext. If a context that is neither a FragmentActivity nor a
    // ContextWrapper is reached, requireNotNull throws IllegalArgumentException.
    while (context !is FragmentActivity) {
        context = requireNotNull(context as? ContextWrapper).baseContext
    }
    val activity = context as FragmentActivity
    OnboardingPage(
        icon = R.drawable.ic_onboarding_news,
        title = R.string.onboarding_news_title,
        description = R.string.onboarding_news_description,
        button = {
            NextButton(R.string.onboarding_news_button, pagerState) {
                Notifications.requestPermission(activity)
            }
        }
    )
}
