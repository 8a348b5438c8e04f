/*
 * Recolors a subtree for placement on a primary-colored surface by building a dark palette from
 * swapped colors and setting the default content color.
 */
package io.dranotro.account.components

import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color

// Swaps primary and onPrimary so content placed on a primary-colored surface gets matching colors.
@Composable
fun OnPrimaryTheme(
    primary : Color = MaterialTheme.colors.primary,
    onPrimary : Color = MaterialTheme.colors.onPrimary,
    content : @Composable () -> Unit
) {
    // Both defaults are read from the enclosing theme before this call. darkColors supplies its
    // own values for every other palette entry.
    MaterialTheme(
        colors = darkColors(
            primary = onPrimary,
            primaryVariant = onPrimary,
            onPrimary = primary
        )
    ) {
        // Text and icons with no explicit color then draw in onPrimary; with a blue primary and
        // white onPrimary, content is white and the inner primary is white.
        CompositionLocalProvider(
            LocalContentColor provides onPrimary
        ) {
            content()
        }
    }
}
