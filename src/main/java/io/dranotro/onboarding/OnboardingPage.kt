/*
 * Builds onboarding screens with Jetpack Compose. OnboardingPage lays out a single centered page,
 * and OnboardingScreen places a list of page lambdas in a horizontal pager. Each lambda receives
 * the shared PagerState, so a page's buttons can move the pager. Which pages exist is set by the
 * PagerState's page count, and each index picks its lambda from the list.
 */
package io.dranotro.onboarding

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * One onboarding page: an image (artwork large, drawable medium, icon small), a title and a description, then the
 * page's own content and its buttons, top to bottom.
 */
@Composable
fun OnboardingPage(
    @DrawableRes icon: Int? = null,
    @StringRes title: Int,
    @StringRes description: Int,
    button: (@Composable () -> Unit)? = null,
    secondaryButton: (@Composable () -> Unit)? = null,
    content: (@Composable () -> Unit)? = null,
    @DrawableRes drawable: Int? = null,
    @DrawableRes artwork: Int? = null,
    additionalContent: (@Composable () -> Unit)? = null,
    bottomButtons: (@Composable () -> Unit)? = null,
    footer: (@Composable () -> Unit)? = null,
) {
    // Fills the screen with 24 dp padding. Children are centered horizontally and grouped in the
    // vertical middle with 16 dp gaps.
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
    ) {
        // Only one image is shown, chosen in the order artwork, drawable, icon. For example, with
        // drawable and icon both set, the drawable is shown at 128 dp.
        val image = artwork ?: drawable ?: icon
        // With none of the three set, the page starts with the title.
        if (image != null) {
            Image(
                painter = painterResource(image),
                contentDescription = null,
                modifier = Modifier.size(if (artwork != null) 200.dp else if (drawable != null) 128.dp else 64.dp),
            )
        }
        Text(stringResource(title), style = MaterialTheme.typography.h5, textAlign = TextAlign.Center)
        Text(stringResource(description), style = MaterialTheme.typography.body1, textAlign = TextAlign.Center)
        // The slots come in a fixed order with 8 dp gaps; a null slot draws nothing and takes no
        // space.
        Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            content?.invoke()
            button?.invoke()
            secondaryButton?.invoke()
            additionalContent?.invoke()
            bottomButtons?.invoke()
            footer?.invoke()
        }
    }
}

/** The pager of the onboarding pages; each page gets the pager state to move on. */
@Composable
fun OnboardingScreen(screens: List<@Composable (PagerState) -> Unit>, pagerState: PagerState) {
    // The page index looks up its lambda in screens, so a page count larger than the list would
    // index past its end.
    HorizontalPager(state = pagerState) { page ->
        screens[page](pagerState)
    }
}
