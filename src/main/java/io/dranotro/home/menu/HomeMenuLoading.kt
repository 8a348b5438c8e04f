/*
 * Draws an inert, full-width, padded button with a dummy label, run through the placeholder
 * modifier so it holds the real menu button's place.
 */
package io.dranotro.home.menu

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.dranotro.common.modifiers.placeholder

// Placeholder button shown while the menu is loading.
@Composable
fun HomeMenuLoading(modifier: Modifier = Modifier) {
    // The short label gives the button a text line to size from, and the empty onClick keeps taps
    // from doing anything.
    Button(onClick = { }, modifier = modifier.fillMaxWidth().padding(horizontal = 32.dp, vertical = 16.dp).placeholder()) { Text(" -") }
}
