/*
 * Holds top-level RowScope composable lambdas that give the registration buttons their localized
 * labels.
 */
package io.dranotro.account.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dranotro.android.R

internal val byMailButtonText : @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.by_mail))
}

/**
 * Shows the account-login string inside a button's row content.
 */
internal val accountLoginButtonText : @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.account_login))
}
