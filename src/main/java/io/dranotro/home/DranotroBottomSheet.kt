/*
 * Building blocks for the home's bottom sheets: a centred column container, plus title, text and
 * button pieces. The title, text and MaterialButton each pad 24dp on the sides, so their content
 * lines up when placed in DranotroBottomSheet. Text colour comes from a colour resource, while the
 * typography comes from the Material theme.
 */
package io.dranotro.home

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.dranotro.android.R

/**
 * Body of the home's bottom sheets: its children are stacked and centred, and the last one keeps
 * clear of the navigation bar.
 */
@Composable
fun DranotroBottomSheet(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    // navigationBarsPadding comes before the 16dp padding, so the bottom gap is the bar inset plus
    // 16dp.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(bottom = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        content = content
    )
}

/**
 * h6 heading with 24dp above and 8dp below. Body text after it adds its own 8dp top, so the two
 * are 16dp apart.
 */
@Composable
fun DranotroBottomSheetTitle(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier.padding(start = 24.dp, end = 24.dp, top = 24.dp, bottom = 8.dp),
        color = colorResource(id = R.color.text_main),
        style = MaterialTheme.typography.h6
    )
}

@Composable
fun DranotroBottomSheetText(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier.padding(horizontal = 24.dp, vertical = 8.dp),
        color = colorResource(id = R.color.text_main),
        style = MaterialTheme.typography.body2
    )
}

/**
 * Full-width button in the theme's primary colour. The label is upper-cased unless allCaps is
 * false; the content description, when given, replaces the label for accessibility services.
 */
@Composable
fun MaterialButton(
    @StringRes text: Int,
    modifier: Modifier = Modifier,
    @StringRes contentDescription: Int? = null,
    allCaps: Boolean = true,
    onClick: () -> Unit
) {
    // stringResource is composable, so the description is resolved here; the semantics lambda
    // below cannot call it.
    val description = contentDescription?.let { stringResource(it) }
    // With no description the semantics block sets nothing, and accessibility services read the
    // label text.
    Button(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
            .semantics { if (description != null) this.contentDescription = description }
    ) {
        val label = stringResource(text)
        // uppercase() does not follow the device locale, so a label like "Pay now" becomes "PAY
        // NOW" on every device.
        Text(text = if (allCaps) label.uppercase() else label)
    }
}

/**
 * Takes a ready string, unlike MaterialButton, and adds no width or padding of its own.
 */
@Composable
fun MaterialTextButton(text: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    TextButton(onClick = onClick, modifier = modifier) {
        Text(text = text)
    }
}
