/*
 * Renders a full-height status screen with everything centred horizontally: a title row, an icon,
 * centred body text, an optional subtitle and up to two full-width buttons. The dismiss button
 * appears only when dismissLabel is given. The continue button appears only when onContinue is
 * given.
 */
package io.dranotro.home.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dranotro.android.R

/**
 * continueLabel defaults to the done string resource, and that default is only shown when
 * onContinue is set.
 */
@Composable
fun GenericStatus(
    title: String,
    text: String,
    icon: Painter,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    dismissLabel: String? = null,
    continueLabel: String = stringResource(R.string.done),
    onContinue: (() -> Unit)? = null,
) {
    // SpaceBetween spreads the children over the whole height set by fillMaxHeight, which pushes
    // the last button to the bottom inside the 16dp padding.
    Column(
        modifier =
            modifier
                .fillMaxHeight()
                .padding(16.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CardTitleRow(title = title)
        SheetIcon(icon = icon)
        Text(text = text, textAlign = TextAlign.Center)
        // An empty subtitle is skipped like null, so no blank Text takes up a slot in the spacing.
        if (!subtitle.isNullOrEmpty()) {
            Text(text = subtitle, textAlign = TextAlign.Center)
        }
        // onDismiss is always required, but without dismissLabel it can only be reached through
        // the continue button.
        if (dismissLabel != null) {
            Button(
                onClick = onDismiss,
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(
                    text = dismissLabel,
                )
            }
        }
        onContinue?.let {
            // Continuing also dismisses the status before running the follow-up action
            Button(
                onClick = {
                    onDismiss()
                    it()
                },
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(
                    text = continueLabel,
                )
            }
        }
    }
}
