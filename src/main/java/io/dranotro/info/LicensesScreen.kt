/*
 * Shows license information as a lazily built vertical list of cards, one for each LicenseGroup.
 * Each card stacks the group title, the group's names one per line, and a row for each license. A
 * license row opens its URL through the Context extension open, and only when that URL is neither
 * null nor empty. Both composables use the same file-level spacing values.
 */
package io.dranotro.info

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.OpenInBrowser
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import io.dranotro.common.open
import io.dranotro.model.licenses.LicenseGroup

private val padding = 8.dp
/**
 * Horizontal padding of 8dp and vertical padding of 4dp, used for every text block and row inside
 * a card.
 */
private val paddingValues = PaddingValues(padding, padding / 2)

@Composable
fun LicensesScreen(licenseGroups: List<LicenseGroup>, modifier: Modifier = Modifier) {
    // The outer 8dp padding and the 8dp spacing between items keep the gap the same around the
    // list and between cards.
    LazyColumn(
        modifier = modifier.padding(padding),
        verticalArrangement = Arrangement.spacedBy(padding),
        content = {
            items(licenseGroups) { licenseGroup ->
                LicenseGroupCard(
                    licenseGroup = licenseGroup,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
    )
}

@Composable
private fun LicenseGroupCard(licenseGroup: LicenseGroup, modifier: Modifier = Modifier) {
    // The Context is read here during composition because the click lambda runs outside
    // composition, where CompositionLocals can't be read.
    val context = LocalContext.current

    Card(modifier = modifier) {
        // This 4dp vertical padding adds to each child's own 4dp, giving 8dp at the card's top and
        // bottom edges, which matches the 8dp spacing between children.
        Column(
            modifier = Modifier.padding(vertical = padding / 2),
            verticalArrangement = Arrangement.spacedBy(padding),
        ) {
            Text(
                text = licenseGroup.group,
                modifier = Modifier.padding(paddingValues),
                fontFamily = FontFamily.Monospace,
                style = MaterialTheme.typography.h5,
            )
            // Names are joined with newlines so a single Text shows each name on its own line; an
            // empty list gives an empty Text.
            Text(
                text = licenseGroup.names.joinToString("\n"),
                modifier = Modifier.padding(paddingValues),
                fontFamily = FontFamily.Monospace,
                style = MaterialTheme.typography.body1,
            )
            licenseGroup.licenses.forEach { license ->
                // Only licenses with a link are clickable and show the browser icon
                val hasUrl = license.url.isNullOrEmpty().not()
                Row(
                    modifier = Modifier
                        .clickable(enabled = hasUrl) {
                            // The !! relies on hasUrl: the click handler is disabled whenever url
                            // is null or empty.
                            context.open(license.url!!)
                        }
                        .padding(paddingValues),
                    horizontalArrangement = Arrangement.spacedBy(padding),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(text = license.name)
                    // The icon has a null contentDescription, so accessibility services skip it.
                    if (hasUrl) {
                        Icon(
                            imageVector = Icons.Outlined.OpenInBrowser,
                            contentDescription = null
                        )
                    }
                }
            }
        }
    }
}
