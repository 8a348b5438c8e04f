/*
 * Builds the registration screen as one full-screen column: a header image and two centered texts,
 * an optional Google button, email and login buttons, then one button per SSO descriptor from
 * SsoViewModel. Each click goes to a lambda supplied by the caller. The view model's descriptor
 * retrieval is started when the screen enters composition and stopped when it leaves. Reading
 * ssoDescriptors during composition lets the SSO buttons recompose when that state changes.
 */
package io.dranotro.account.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.dranotro.android.R
import io.dranotro.model.profile.SsoDescriptor

@Composable
fun RegisterScreen(
    onGoogleClick: () -> Unit,
    onEmailClick: () -> Unit,
    onLoginClick: () -> Unit,
    onSsoClick: (SsoDescriptor) -> Unit,
    modifier: Modifier = Modifier,
    model: SsoViewModel = viewModel()
) {
    // Keyed on Unit, the effect runs once when the screen enters composition and is not restarted
    // on recomposition; the paired onDispose runs when it leaves, so start and stop calls stay
    // balanced.
    DisposableEffect(Unit) {
        model.startGetSsoDescriptors()

        onDispose {
            model.stopGetSsoDescriptors()
        }
    }

    // The background is applied before the padding, so the primary color fills the whole screen,
    // including the 16dp inset.
    Column(
        modifier = modifier.fillMaxSize()
            .then(
                Modifier.background(MaterialTheme.colors.primary)
            )
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        OnPrimaryTheme {
            Image(
                painter = painterResource(R.drawable.ic_register_icon),
                contentDescription = stringResource(R.string.account)
            )

            Text(
                stringResource(R.string.account_register_title),
                modifier = Modifier.fillMaxWidth()
                    .padding(16.dp),
                fontSize = 20.sp,
                textAlign = TextAlign.Center
            )

            Text(
                stringResource(R.string.account_register_message),
                modifier = Modifier.fillMaxWidth()
                    .padding(horizontal = 16.dp),
                fontSize = 12.sp,
                textAlign = TextAlign.Center
            )

            // The Google button is shown only when this integer resource equals 0; with any other
            // value it is left out and the email button becomes the first button.
            if (integerResource(R.integer.ic_social_login_visibility) == 0) {
                GoogleButton(onGoogleClick)
            }

            Button(
                onEmailClick,
                modifier = Modifier.fillMaxWidth()
                    .padding(top = 16.dp)
            ) {
                Text(
                    stringResource(R.string.account_email_auth)
                )
            }

            Button(
                onLoginClick,
                modifier = Modifier.fillMaxWidth()
                    .padding(top = 8.dp)
            ) {
                Text(
                    stringResource(R.string.login)
                )
            }

            // Adds one full-width button per descriptor, in list order. Each lambda captures its
            // own descriptor, so a click reports the descriptor whose ButtonText that button
            // shows. An empty list adds no buttons.
            model.ssoDescriptors.forEach { descriptor ->
                Button(
                    { onSsoClick(descriptor) },
                    modifier = Modifier.fillMaxWidth()
                        .padding(top = 8.dp)
                ) {
                    Text(
                        descriptor.ButtonText
                    )
                }
            }
        }
    }
}
