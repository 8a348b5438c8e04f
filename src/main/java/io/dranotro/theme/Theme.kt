/*
 * Wraps Compose content in a Material theme that uses the accent color resource for both primary
 * and primaryVariant. It overrides only the h6 text style, at 20sp, semibold, with no letter
 * spacing. Every other color and text style keeps the Material light defaults.
 */
package io.dranotro.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.dranotro.android.R

@Composable
fun DranotroTheme(
    content: @Composable () -> Unit
) {
    MaterialTheme(
        colors = lightColors(
            primary = colorResource(id = R.color.accent),
            primaryVariant = colorResource(id = R.color.accent),
        ),
        typography = Typography(
            h6 = TextStyle(
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold,
                letterSpacing = 0.sp,
            )
        ),
        content = content
    )
}
