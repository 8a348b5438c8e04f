/*
 * RowScope content for a button that shows text from placeholderString(10).
 */
package io.dranotro.home.menu

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import io.dranotro.common.placeholderString

val homeMenuLoadingButtonText: @Composable RowScope.() -> Unit = {
    Text(placeholderString(10))
}
