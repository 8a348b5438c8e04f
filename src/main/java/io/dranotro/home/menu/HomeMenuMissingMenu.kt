/*
 * Shows a centered, full-width column with a place icon, a message string and an underlined,
 * primary-colored text that calls selectMenu when tapped. The screen that uses it decides what
 * selecting does.
 */
package io.dranotro.home.menu

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Place
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import com.dranotro.android.R
import io.dranotro.home.homeIconLarge

@Composable
fun HomeMenuMissingMenu(modifier: Modifier = Modifier, selectMenu: () -> Unit) {

    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {

        // A null contentDescription makes accessibility services treat the icon as decorative, so
        // the message text carries the meaning.
        Icon(imageVector = Icons.Default.Place, contentDescription = null, modifier = Modifier.size(homeIconLarge), tint = MaterialTheme.colors.primary)
        Text(stringResource(R.string.home_menu_store_missing))
        // Only this text takes clicks; the column and icon stay passive, and the underline plus
        // primary color are the only hint that it is tappable.
        Text(
            stringResource(R.string.location_select),
            modifier = Modifier.clickable(onClick = selectMenu),
            color = MaterialTheme.colors.primary, textDecoration = TextDecoration.Underline
        )
    }
}
