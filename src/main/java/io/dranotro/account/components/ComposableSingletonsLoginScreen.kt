/*
 * Holds localized text for the login form as top-level composable lambdas, ready to pass into
 * field-label and button-content slots.
 */
package io.dranotro.account.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dranotro.android.R

/**
 * Has no receiver, so it fits plain composable slots such as a text field label, unlike the
 * RowScope lambdas below.
 */
internal val usernameLabel : @Composable () -> Unit = {
    Text(stringResource(R.string.username))
}

internal val passwordLabel : @Composable () -> Unit = {
    Text(stringResource(R.string.password))
}

/**
 * The RowScope receiver matches a Material Button content slot.
 */
internal val loginButtonText : @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.login))
}

internal val forgotPasswordButtonText : @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.password_forgot))
}
