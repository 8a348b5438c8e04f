/*
 * Shows the menu failure state: a large, primary-tinted search icon centered above a centered
 * error message, across the full width.
 */
package io.dranotro.home.menu

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.dranotro.android.R
import io.dranotro.home.homeCardHorizontalPadding
import io.dranotro.home.homeIconLarge

@Composable
fun HomeMenuFail(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // contentDescription is null, so accessibility services skip the icon and rely on the text
        // below it.
        Icon(
            imageVector = Icons.Default.Search, contentDescription = null,
            modifier = Modifier.size(homeIconLarge),
            tint = MaterialTheme.colors.primary
        )
        // The card's horizontal padding keeps wrapped error text inset like other card content.
        Text(
            stringResource(R.string.Error), modifier = Modifier.padding(horizontal = homeCardHorizontalPadding),
            textAlign = TextAlign.Center
        )
    }
}
