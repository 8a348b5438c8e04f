/*
 * Draws one full-width button with 9dp rounded corners and the shared home card horizontal padding
 * for a single MenuResponse. Tapping it passes the menu's MenuCardId to openMenu.
 */
package io.dranotro.home.menu

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dranotro.android.R
import io.dranotro.home.homeCardHorizontalPadding
import io.dranotro.model.menu.MenuResponse

@Composable
fun HomeSingleMenu(menu: MenuResponse, openMenu: (Long) -> Unit, modifier: Modifier = Modifier) {
    val smallShape = RoundedCornerShape(9.dp)
    Button(onClick = { openMenu(menu.MenuCardId) }, modifier = modifier
        .fillMaxWidth()
        .padding(horizontal = homeCardHorizontalPadding, vertical = 16.dp), shape = smallShape) {
        // A non-null Preorder switches the label to the preorder string; otherwise the plain menu
        // button label is used.
        Text(stringResource(if (menu.Preorder != null) R.string.home_preorder_button else R.string.home_menu_button))
    }
}
