/*
 * Wraps the Accompanist Material placeholder modifier so callers get a shimmer-highlighted
 * placeholder, shown by default; it sits inside composed because shimmer() must be called from
 * composition.
 */
package io.dranotro.common.modifiers

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer

fun Modifier.placeholder(visible: Boolean = true) = composed {
    placeholder(
        visible = visible,
        highlight = PlaceholderHighlight.shimmer()
    )
}
