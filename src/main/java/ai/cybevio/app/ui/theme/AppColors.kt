package ai.cybevio.app.ui.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Semantic colors resolved at the Composable level from
 * [ai.cybevio.app.data.SettingsStore.theme].
 * Access via `LocalAppColors.current` or `appColors()`.
 *
 * Roles:
 *   - ink / ink2: foreground text
 *   - muted / faint: secondary text, captions, hints
 *   - accent: brand highlight and gradient stops
 *   - accentSoft: tinted backgrounds for accent-coded elements
 *   - surface / surface2 / bgSoft: layered fills from page to inset wells
 *   - border / borderSoft: hairlines and dividers
 *   - success / danger: status and destructive actions
 */
@Immutable
data class AppColors(
    val bg: Color,
    val bgSoft: Color,
    val surface: Color,
    val surface2: Color,
    val ink: Color,
    val ink2: Color,
    val muted: Color,
    val faint: Color,
    val border: Color,
    val borderSoft: Color,
    val accent: Color,
    val accentSoft: Color,
    val danger: Color,
    val success: Color,
    val accentGradient: Brush,
    val isDark: Boolean,
) {
    /** The primary (brand) colour; same as [accent]. */
    val primary: Color get() = accent
}
