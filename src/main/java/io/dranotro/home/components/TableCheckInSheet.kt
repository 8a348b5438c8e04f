/*
 * Shows the check-in sheet for a table. The title and hint name the table by its ThirdPartyId, a
 * card summarizes the preorder, and two full-width buttons report check-in or dismissal through
 * the onCheckIn and onDismiss callbacks. The only local state is the remembered total price. The
 * caller's isLoading flag locks both buttons while it is true.
 */
package io.dranotro.home.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.dranotro.android.R

import io.dranotro.model.menu.amount
import io.dranotro.model.menu.preorder.PreorderHistoryResponse
import io.dranotro.model.menu.preorder.TableMetadata

/**
 * The modifier parameter reaches only the outer column; the card, rows and buttons build their own
 * Modifier chains, so callers shape the sheet as a whole but not its inner parts.
 */
@Composable
fun TableCheckInSheet(
    preorder: PreorderHistoryResponse,
    metadata: TableMetadata,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
    onCheckIn: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The 40dp gap spaces four children: the title, the hint, the card and the button group.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(40.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CardTitleRow(
            title = stringResource(
                R.string.table_service_table_x,
                metadata.ThirdPartyId,
            ),
        )
        // The hint is formatted with the same ThirdPartyId as the title.
        Text(
            text = stringResource(
                R.string.table_service_preorder_hint,
                metadata.ThirdPartyId,
            ),
            textAlign = TextAlign.Center,
        )
        Card {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives this column all the width the price leaves over, so long names
                // are ellipsized on one line instead of pushing the price out of the row.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(2.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = preorder.MenuCardName,
                        color = MaterialTheme.colors.primary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.subtitle1,
                    )
                    // The visible id line appears only when visibleId is non-null; otherwise the
                    // column shows two lines.
                    preorder.visibleId?.let {
                        Text(
                            text = it,
                            style = MaterialTheme.typography.subtitle2,
                        )
                    }
                    // Product names are joined with a middle dot, so "Soup" and "Bread" become
                    // "Soup · Bread"; an empty product list gives an empty line.
                    Text(
                        text = preorder.Products.joinToString(" · ") { it.Name },
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.subtitle2,
                    )
                }
                // The remember key is preorder, so the total is recomputed only when a preorder
                // that is not equal to the previous one is passed, not on every recomposition.
                val price = remember(preorder) {
                    preorder.getTotalPrice()
                }
                // No price is shown when getTotalPrice returns null or an amount of zero or less,
                // so a preorder totalling 0 shows only its text column.
                price?.takeIf { it.amount > 0 }?.let {
                    Text(
                        text = it.format(),
                        style = MaterialTheme.typography.subtitle1,
                    )
                }
            }
        }
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Both buttons use enabled = !isLoading, so neither callback can fire while isLoading
            // is true.
            Button(
                onClick = onCheckIn,
                modifier = Modifier.fillMaxWidth(),
                enabled = !isLoading,
            ) {
                Text(text = stringResource(R.string.table_service_check_in))
            }
            OutlinedButton(
                onClick = onDismiss,
                modifier = Modifier.fillMaxWidth(),
                enabled = !isLoading,
            ) {
                // This label comes from the platform's android.R cancel string, not from an app
                // resource.
                Text(text = stringResource(android.R.string.cancel))
            }
        }
    }
}
