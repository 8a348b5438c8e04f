/*
 * Draws the sign-in form on the primary colour and hands every action back to the caller through
 * the callbacks; the composable signs nobody in itself. The typed email and password live in
 * saveable state and are read only when the login or forgot-password button is pressed. While the
 * screen is composed the model is asked for SSO descriptors, and one button is drawn for each
 * descriptor it holds at every recomposition.
 */
package io.dranotro.account.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.dranotro.android.R
import io.dranotro.model.profile.SsoDescriptor

/**
 * Login with email and password, a password reset for the typed email, optional Google sign-in and
 * one button per SSO descriptor held by the model.
 */
@Composable
fun LoginScreen(
    onGoogleClick: () -> Unit,
    onLoginClick: (uname: String, pwd: String) -> Unit,
    onForgotClick: (uname: String) -> Unit,
    onSsoClick: (SsoDescriptor) -> Unit,
    modifier: Modifier = Modifier,
    model: SsoViewModel = viewModel()
) {
    // rememberSaveable keeps both fields across configuration changes. They start empty, and
    // nothing here checks them before they reach the callbacks.
    var username by rememberSaveable { mutableStateOf("") }
    var password by rememberSaveable { mutableStateOf("") }

    // Same retrieval lifetime as on the register screen: started on entering composition, stopped
    // on leaving it.
    DisposableEffect(Unit) {
        // The Unit key makes this start once per entry into composition, not on every
        // recomposition.
        model.startGetSsoDescriptors()

        onDispose {
            model.stopGetSsoDescriptors()
        }
    }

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
            OutlinedTextField(
                value = username,
                onValueChange = { username = it },
                modifier = Modifier.fillMaxWidth(),
                label = usernameLabel,
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next)
            )

            // The ImeAction values only choose the keyboard's action key. No keyboardActions are
            // given, so pressing Done on the password does not log in.
            OutlinedTextField(
                value = password,
                onValueChange = { password = it },
                modifier = Modifier.fillMaxWidth()
                    .padding(top = 8.dp),
                label = passwordLabel,
                singleLine = true,
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done)
            )

            // Hands over the fields exactly as typed, empty or not. Any check is left to the
            // caller.
            Button(
                { onLoginClick(username, password) },
                modifier = Modifier.fillMaxWidth()
                    .padding(top = 16.dp),
                content = loginButtonText
            )

            // Only the email field is passed. An empty field is handed over as it is.
            TextButton(
                { onForgotClick(username) },
                modifier = Modifier.fillMaxWidth()
                    .padding(top = 8.dp),
                content = forgotPasswordButtonText
            )

            // Google is offered only when this resource equals 0, as on the register screen.
            if (integerResource(R.integer.ic_social_login_visibility) == 0) {
                GoogleButton(onGoogleClick)
            }

            // Reads the model's list as it stands at this composition. With no descriptors no SSO
            // buttons appear, and the Google button, when shown, is the last control.
            model.ssoDescriptors.forEach { descriptor ->
                Button(
                    { onSsoClick(descriptor) },
                    modifier = Modifier.fillMaxWidth()
                        .padding(top = 8.dp)
                ) {
                    // The label is the descriptor's ButtonText, shown unchanged.
                    Text(
                        descriptor.ButtonText
                    )
                }
            }
        }
    }
}
