/*
 * Shows the basket's legal text with underlined links in the primary colour. A tapped link opens
 * the legal screen from a coroutine on the IO dispatcher.
 */
package io.dranotro.menu.preorder

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration

import androidx.lifecycle.lifecycleScope

import com.dranotro.android.R

import io.dranotro.info.LegalManager
import io.dranotro.info.components.LegalText

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
internal fun BasketLegal(fragment: BasketFragment) {
    LegalText(
        resId = R.string.basket_legal,
        style = TextStyle(color = Color.Gray, textAlign = TextAlign.Center),
        linkStyle = SpanStyle(
            color = MaterialTheme.colors.primary,
            textDecoration = TextDecoration.Underline
        ),
        onOpen = {
            val storeId = if (fragment.basket.basket.IsClientInterestAccount) {
                // Only a basket on a client interest account passes its store id to the legal
                // screen. Any other basket passes null.
                fragment.basket.basket.StoreId
            } else {
                null
            }
            fragment.lifecycleScope.launch(Dispatchers.IO) {
                // This runs in the fragment's lifecycle scope, so it is cancelled once the
                // fragment is destroyed. requireActivity throws if the fragment is no longer
                // attached when the coroutine runs.
                LegalManager.openActivity(
                    fragment.requireActivity(),
                    fragment.contentRepository,
                    it,
                    storeId
                )
            }
        }
    )
}
