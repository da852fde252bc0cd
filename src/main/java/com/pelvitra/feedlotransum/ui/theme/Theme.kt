/*
 * Chooses one of two Material 3 colour schemes built from the Color.kt constants and passes it to
 * MaterialTheme along with Typography from Type.kt. UI wrapped in FeedlotRansumTheme reads its
 * colours and text styles through MaterialTheme. Any colour role that neither scheme sets keeps
 * the default from darkColorScheme or lightColorScheme.
 */
package com.pelvitra.feedlotransum.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

/**
 * The container roles swap the light palette: deep GreenPrimary becomes the container, and pale
 * GreenPrimaryContainer becomes the text on it.
 */
private val DarkColorScheme = darkColorScheme(
    primary                = GreenPrimaryDark,
    onPrimary              = GreenOnPrimaryDark,
    primaryContainer       = GreenPrimary,
    onPrimaryContainer     = GreenPrimaryContainer,
    secondary              = AmberSecondary,
    onSecondary            = AmberOnSecondary,
    surface                = SurfaceDark,
    onSurface              = OnSurfaceDark,
    background             = SurfaceDark,
    onBackground           = OnSurfaceDark,
    surfaceVariant         = SurfaceVariantDark,
    outline                = OutlineDark,
)

/**
 * Surface and background use one colour, so the app background and surfaces look the same.
 */
private val LightColorScheme = lightColorScheme(
    primary                = GreenPrimary,
    onPrimary              = GreenOnPrimary,
    primaryContainer       = GreenPrimaryContainer,
    onPrimaryContainer     = GreenOnPrimaryContainer,
    secondary              = AmberSecondary,
    onSecondary            = AmberOnSecondary,
    surface                = SurfaceLight,
    onSurface              = OnSurfaceLight,
    background             = SurfaceLight,
    onBackground           = OnSurfaceLight,
    surfaceVariant         = SurfaceVariantLight,
    outline                = OutlineLight,
)

/**
 * darkTheme follows the system setting by default, and callers can pass true or false to force a
 * scheme.
 */
@Composable
fun FeedlotRansumTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    // The scheme is chosen again on each recomposition, so a change in the system setting switches
    // the whole tree.
    MaterialTheme(
        colorScheme = if (darkTheme) DarkColorScheme else LightColorScheme,
        typography  = Typography,
        content     = content,
    )
}
