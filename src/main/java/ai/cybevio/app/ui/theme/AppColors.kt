package ai.cybevio.app.ui.theme

import ai.cybevio.app.data.SettingsStore
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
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
)

private val LightAppColors = AppColors(
    bg = Color(0xFFF7F8FA),
    bgSoft = Color(0xFFF1F3F6),
    surface = Color(0xFFFFFFFF),
    surface2 = Color(0xFFFAFBFC),
    ink = Color(0xFF0B0F19),
    ink2 = Color(0xFF1F2937),
    muted = Color(0xFF6B7280),
    faint = Color(0xFF9CA3AF),
    border = Color(0xFFE6E8EE),
    borderSoft = Color(0xFFEEF0F4),
    accent = Color(0xFFFF6A1F),
    accentSoft = Color(0xFFFFEDDF),
    danger = Color(0xFFDC2626),
    success = Color(0xFF16A34A),
    accentGradient = Brush.linearGradient(listOf(Color(0xFFFF6A1F), Color(0xFFE5530A))),
    isDark = false,
)

/**
 * accentSoft here is translucent, so its shade depends on the fill drawn beneath it.
 */
private val DarkAppColors = AppColors(
    bg = Color(0xFF0A0E1A),
    bgSoft = Color(0xFF0F1524),
    surface = Color(0xFF0F1524),
    surface2 = Color(0xFF151C30),
    ink = Color(0xFFE8ECF5),
    ink2 = Color(0xFFC8D0E0),
    muted = Color(0xFF7A85A3),
    faint = Color(0xFF5A6480),
    border = Color(0xFF2A2F3A),
    borderSoft = Color(0xFF1C2540),
    accent = Color(0xFF00E5FF),
    accentSoft = Color(0x1A00E5FF),    // accent at ~10% alpha
    danger = Color(0xFFFF3860),
    success = Color(0xFF00FFA3),
    accentGradient = Brush.linearGradient(listOf(Color(0xFF00E5FF), Color(0xFF7C3AED))),
    isDark = true,
)

/**
 * Reads with no provider above them get the light palette. Being static, a new provided value
 * recomposes the whole subtree below it.
 */
val LocalAppColors = staticCompositionLocalOf { LightAppColors }

/** Returns the palette currently provided through [LocalAppColors]. */
@Composable
fun appColors(): AppColors = LocalAppColors.current

/**
 * Resolves the active theme palette from [SettingsStore.theme], and falls back to
 * the platform `isSystemInDarkTheme()` when the user has chosen
 * [SettingsStore.Theme.SYSTEM].
 *
 * Reading `SettingsStore.theme.value` here subscribes to Compose state, so a
 * theme change recomposes callers of this function.
 */
@Composable
fun resolveAppColors(): AppColors {
    // This `when` has no else branch, so a new Theme value fails to compile until it is mapped
    // here.
    return when (SettingsStore.theme.value) {
        SettingsStore.Theme.LIGHT -> LightAppColors
        SettingsStore.Theme.DARK -> DarkAppColors
        // Follows the device setting, so a system dark-mode switch changes the palette without a
        // settings change.
        SettingsStore.Theme.SYSTEM -> if (isSystemInDarkTheme()) DarkAppColors else LightAppColors
    }
}
