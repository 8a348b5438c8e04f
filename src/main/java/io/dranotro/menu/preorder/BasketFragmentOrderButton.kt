/*
 * Connects the basket fragment to the generic order button: clicks go to onOrderClick, the
 * checking state comes from the basket, and the button fills the width.
 */
package io.dranotro.menu.preorder

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun BasketOrderButton(
    fragment: BasketFragment,
    isEnabled: Boolean
) {
    // isChecking takes basket.isChecking as it is during this composition.
    BasketOrderButton(
        handleClick = { fragment.onOrderClick() },
        isChecking = fragment.basket.isChecking,
        isDisabled = !isEnabled,
        modifier = Modifier.fillMaxWidth()
    )
}
