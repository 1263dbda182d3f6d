package ai.cybevio.app.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

/**
 * App theme: resolves the palette from the theme setting, provides it through [LocalAppColors],
 * and gives MaterialTheme the matching light or dark colour scheme.
 */
@Composable
fun CybeVioTheme(content: @Composable () -> Unit) {
    val colors = resolveAppColors()
    val scheme = if (colors.isDark) {
        darkColorScheme(
            primary = colors.accent,
            background = colors.bg,
            onBackground = colors.ink,
            surface = colors.surface,
            onSurface = colors.ink,
            error = colors.danger,
        )
    } else {
        lightColorScheme(
            primary = colors.accent,
            background = colors.bg,
            onBackground = colors.ink,
            surface = colors.surface,
            onSurface = colors.ink,
            error = colors.danger,
        )
    }
    MaterialTheme(colorScheme = scheme) {
        CompositionLocalProvider(LocalAppColors provides colors, content = content)
    }
}
