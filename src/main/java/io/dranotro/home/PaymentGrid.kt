package io.dranotro.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import io.dranotro.model.payment.PaymentOption

/**
 * The payment options as tiles, two in a row; null entries are left out. A tile shows the option's
 * icon or, when it has none, its name, as the payment provider list does. With lockEnabled the
 * first tap locks the grid, so only one option can be chosen; enableContentDescription gives each
 * icon the option's name for accessibility services.
 */
@Composable
fun PaymentGrid(
    items: List<PaymentOption?>,
    onClickOption: (PaymentOption) -> Unit,
    modifier: Modifier = Modifier,
    lockEnabled: Boolean = false,
    enableContentDescription: Boolean = true,
) {
    var locked by remember { mutableStateOf(false) }
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        items.filterNotNull().chunked(2).forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                row.forEach { option ->
                    Card(
                        modifier = Modifier
                            .width(140.dp)
                            .height(72.dp)
                            .clickable(enabled = !locked) {
                                if (lockEnabled) locked = true
                                onClickOption(option)
                            },
                        elevation = cardElevation / 2
                    ) {
                        Box(modifier = Modifier.padding(12.dp), contentAlignment = Alignment.Center) {
                            if (option.IconUrl.isNullOrEmpty()) {
                                Text(text = option.Name, textAlign = TextAlign.Center)
                            } else {
                                AsyncImageWithError(
                                    model = option.IconUrl,
                                    contentDescription = if (enableContentDescription) option.Name else null,
                                    contentScale = ContentScale.Fit
                                )
                            }
                        }
                    }
                }
                // An odd last option keeps the width of its row's missing partner, so it lines up.
                if (row.size == 1) Spacer(Modifier.width(140.dp))
            }
        }
    }
}
