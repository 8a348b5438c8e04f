package io.dranotro.menu.preorder

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * Composable content for the order button.
 */
internal class BasketFragmentUpdateOrderButton11(
    private val fragment: BasketFragment,
    private val isEnabled: Boolean
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skip when the composer reports nothing changed
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // isLoading takes basket.isChecking as it is during this composition.
            BasketOrderButton(
                onClick = { fragment.onOrderClick() },
                isLoading = fragment.basket.isChecking,
                enabled = !isEnabled,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}
