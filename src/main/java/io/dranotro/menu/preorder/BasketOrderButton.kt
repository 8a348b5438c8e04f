/*
 * Renders the basket's order button in Compose. Clicks go to handleClick, and isDisabled turns the
 * button off. While isChecking is true, a small spinner and a gap come before the label, and the
 * label switches from the order text to the checking text, upper-cased.
 */
package io.dranotro.menu.preorder

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dranotro.android.R

@Composable
fun BasketOrderButton(
    handleClick: () -> Unit,
    isChecking: Boolean,
    isDisabled: Boolean,
    modifier: Modifier = Modifier,
) {
    Button(
        onClick = handleClick,
        modifier = modifier,
        enabled = !isDisabled,
    ) {
        if (isChecking) {
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = if (isDisabled) Color.Gray else MaterialTheme.colors.onPrimary,
                strokeWidth = 3.dp
            )
            Spacer(modifier = Modifier.width(10.dp))
        }
        Text(
            stringResource(if (isChecking) R.string.basket_checking else R.string.basket_order)
                .uppercase()
        )
    }
}
