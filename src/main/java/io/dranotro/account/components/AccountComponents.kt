/*
 * Defines a reusable Compose sign-in button: it fills the width, sits 16 dp below the content
 * above it, uses a background color from resources with white text, and shows a localized label.
 */
package io.dranotro.account.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dranotro.android.R

@Composable
fun GoogleButton(
    onClick: () -> Unit,
) {
    // The caller's onClick is passed straight through; the composable holds no state, so each
    // recomposition rebuilds it from resources.
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(id = R.color.google),
            contentColor = Color.White,
        ),
    ) {
        Text(
            text = stringResource(id = R.string.sign_in_with_google),
            fontSize = 16.sp,
        )
    }
}
