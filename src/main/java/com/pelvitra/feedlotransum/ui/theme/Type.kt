/*
 * Replaces two Material 3 text styles, titleLarge and bodyLarge, in the theme that
 * FeedlotRansumTheme installs, and leaves every other style at the library default.
 */
package com.pelvitra.feedlotransum.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Line height over font size gives 28/22, about 1.27, for titles and 24/16 = 1.5 for body text.
 */
val Typography = Typography(
    titleLarge = TextStyle(
        fontFamily    = FontFamily.Default,
        fontSize      = 22.sp,
        fontWeight    = FontWeight.Bold,
        letterSpacing = 0.sp,
        lineHeight    = 28.sp,
    ),
    bodyLarge = TextStyle(
        fontFamily    = FontFamily.Default,
        fontSize      = 16.sp,
        fontWeight    = FontWeight.Normal,
        letterSpacing = 0.5.sp,
        lineHeight    = 24.sp,
    ),
)
