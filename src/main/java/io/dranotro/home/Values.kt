/*
 * Holds shared dimensions, colors and medium-weight text styles for the home screen. The dp values
 * and colors are internal to the module, while the TextStyles are public.
 */
package io.dranotro.home

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal val homeScreenHorizontalPadding = 24.dp
internal val homeCardHorizontalPadding = 40.dp
internal val homeCardVerticalPadding = 15.dp
internal val homeCardInnerHorizontalPadding = 15.dp
internal val homeIconLarge = 120.dp
internal val cardElevation = 8.dp

/**
 * These colors are ARGB values, and the leading FF byte means full opacity.
 */
internal  val homeBgGray = Color(0xFFF7F7F7)

internal  val homeTypoDarkGray = Color(0xFF434343)

internal val homeTypoLightGray = Color(0xFFB8B8B8)

internal val homeCircleBg = Color(0xFFF9F9F9)

internal val homeUtilizationGreen = Color(0xFF6DF088)

internal val homeUtilizationRed = Color(0xFFFF5E5E)

/**
 * These styles set only size and weight, so color and font family must come from the place where
 * each style is used.
 */
val med18 = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Medium)

val med20 = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Medium)

val med24 = TextStyle(fontSize = 24.sp, fontWeight = FontWeight.Medium)

val med40 = TextStyle(fontSize = 40.sp, fontWeight = FontWeight.Medium)
