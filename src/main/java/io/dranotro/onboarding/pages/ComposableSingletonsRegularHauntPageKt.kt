/*
 * Keeps a single composable lambda, created once as an object property, that renders the regular
 * haunt title string as plain Text.
 */
package io.dranotro.onboarding.pages

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dranotro.android.R

internal object ComposableSingletonsRegularHauntPageKt {
    val lambda_1: @Composable () -> Unit = {
        Text(stringResource(R.string.onboarding_regular_haunt_title))
    }
}
