/*
 * Compose buttons for a paged onboarding flow. Each one draws through OnboardingButton, which
 * shows a full-width button only when its string resource text is non-empty. NextButton moves the
 * pager one page forward, or ends the hosting activity with RESULT_OK once it can no longer scroll
 * forward. CardScannerButton appears only when Setup.showLinkCard allows it and hands off to the
 * activity's card-scanner flow. Both buttons find their activity by unwrapping ContextWrapper base
 * contexts.
 */
package io.dranotro.onboarding

import android.app.Activity.RESULT_OK
import android.content.ContextWrapper
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentActivity
import com.dranotro.android.Setup
import kotlinx.coroutines.launch

@Composable
fun NextButton(@StringRes textId: Int, pagerState: PagerState, onClick: (() -> Unit)? = null) {
    val coroutineScope = rememberCoroutineScope()
    // Walk up the wrapper chain to the hosting activity
    var context = LocalContext.current
    while (context !is FragmentActivity) {
        // requireNotNull throws if the chain reaches a context that is not a ContextWrapper before
        // finding the activity.
        context = requireNotNull(context as? ContextWrapper).baseContext
    }
    val activity = context as FragmentActivity
    OnboardingButton(textId = textId) {
        // Runs before paging, so it also runs on the click that finishes the activity.
        onClick?.invoke()
        // With three pages shown on page 1, this animates to page 2; on the last page, scrolling
        // is impossible and the activity finishes.
        if (pagerState.canScrollForward) coroutineScope.launch {
            pagerState.animateScrollToPage(pagerState.currentPage + 1)
        } else {
            activity.setResult(RESULT_OK)
            activity.finish()
        }
    }
}

@Composable
fun CardScannerButton(@StringRes textId: Int) {
    // Walk up the wrapper chain to the hosting activity
    var context = LocalContext.current
    while (context !is OnboardingActivity) {
        context = requireNotNull(context as? ContextWrapper).baseContext
    }
    val activity = context as OnboardingActivity
    if (Setup.showLinkCard(activity.consumerProfileManager)) {
        OnboardingButton(textId = textId) {
            activity.startCardScannerFlow()
        }
    }
}

@Composable
fun OnboardingButton(@StringRes textId: Int, onClick: () -> Unit) {
    val text = stringResource(textId)
    // An empty text renders nothing, not even an empty button.
    if (text.isEmpty()) return
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
    ) {
        Text(text = text)
    }
}
