/*
 * Renders a markdown string into a platform TextView, using the markwon reached through the view's
 * context, and reapplies optional spacing and alignment on each update.
 */
package io.dranotro.content.components

import io.dranotro.common.markwon
import android.widget.TextView

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView


@Composable
fun Markdown(
    body: String,
    modifier: Modifier = Modifier,
    lineSpacing: Float = 1.0f,
    textAlignment: Int? = null
) {
    AndroidView(factory = {
        TextView(it)
    }, modifier = modifier, update = {
        if (lineSpacing != 1.0f) {
            // Only the multiplier is set, with no extra spacing added.
            it.setLineSpacing(0f, lineSpacing)
        }
        if (textAlignment != null) {
            it.textAlignment = textAlignment
        }
        it.context.markwon.setMarkdown(it, body)
    })
}
