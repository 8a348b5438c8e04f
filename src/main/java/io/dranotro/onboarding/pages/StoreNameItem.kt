/*
 * Wraps an IdNamePair so its name can be drawn as a centered subtitle2 Text by calling the
 * instance with a RowScope, which invoke accepts but does not use.
 */
package io.dranotro.onboarding.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign

import io.dranotro.model.IdNamePair

internal class StoreNameItem(private val store: IdNamePair) {

    @Composable
    operator fun invoke(scope: RowScope) {
        Text(store.Name, textAlign = TextAlign.Center, style = MaterialTheme.typography.subtitle2)
    }

}
