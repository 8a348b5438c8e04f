/*
 * Holds the content of a Google sign-in button as a single top-level composable lambda, so the
 * same instance can be passed to a button's content slot.
 */
package io.dranotro.account.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dranotro.android.R

/**
 * Lays out in a row: the decorative icon has no content description, the label takes all remaining
 * width and is centered, and the 20.dp trailing spacer offsets the icon.
 */
internal val googleLoginButtonContent : @Composable RowScope.() -> Unit = {
    Icon(
        painterResource(R.drawable.ic_share_google), null
    )
    Text(
        stringResource(R.string.google_login),
        Modifier.weight(1f),
        textAlign = TextAlign.Center
    )
    Spacer(Modifier.width(20.dp))
}
