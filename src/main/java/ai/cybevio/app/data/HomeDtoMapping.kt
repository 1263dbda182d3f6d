/*
 * Turns home-screen DTOs for brands, categories and live rooms into UI models. The toUi mappers
 * share parseHexColor and parseIconShape, so a missing or unknown color or shape becomes a theme
 * color or Rect instead of an error. Blank names fall back to a localized value, and absent host
 * or product fields fall back along a chain of other fields.
 */
package ai.cybevio.app.data

import ai.cybevio.app.data.dto.FeaturedBrandDto
import ai.cybevio.app.data.dto.HomeCategoryDto
import ai.cybevio.app.data.dto.LiveRoomDto
import ai.cybevio.app.ui.theme.blue
import ai.cybevio.app.ui.theme.blueSoft
import ai.cybevio.app.ui.theme.blueTint
import androidx.compose.ui.graphics.Color

// ─────────────────────────────────────────────────────────────────────────
// DTO → UI model mappers
// Centralises type conversion (hex string → Color, shape string → IconShape,
// viewer count → "12.4k").
// ─────────────────────────────────────────────────────────────────────────

fun parseHexColor(hex: String?, fallback: Color): Color {
    // Null, empty or whitespace-only input returns the fallback without parsing.
    if (hex.isNullOrBlank()) return fallback
    val clean = hex.trim().removePrefix("#")
    return when (clean.length) {
        // Six digits are RGB, so full alpha is ORed in: "#1A73E8" becomes 0xFF1A73E8. Non-hex
        // digits make toLong throw.
        6 -> Color((clean.toLong(16) or 0xFF000000).toInt())
        // Eight digits are taken as ARGB as written.
        8 -> Color(clean.toLong(16).toInt())
        else -> fallback
    }
}

/**
 * Matching ignores case, and null or an unknown name gives Rect.
 */
fun parseIconShape(s: String?): IconShape = when (s?.lowercase()) {
    "circle" -> IconShape.Circle
    "bulb" -> IconShape.Bulb
    "briefcase" -> IconShape.Briefcase
    else -> IconShape.Rect
}

/**
 * A blank tag uses the first value of tagI18n, or an empty string if that map is empty.
 */
fun FeaturedBrandDto.toUi(): Brand = Brand(
    name = name,
    initial = initial,
    markColor = parseHexColor(markColor, blue),
    tagline = tag.ifBlank { tagI18n.values.firstOrNull().orEmpty() },
    id = id,
)

fun HomeCategoryDto.toUi(): CategoryItem = CategoryItem(
    name = name.ifBlank { nameI18n.values.firstOrNull().orEmpty() },
    gradientStart = parseHexColor(gradientStart, blueSoft),
    gradientEnd = parseHexColor(gradientEnd, blueTint),
    iconColor = parseHexColor(iconColor, blue),
    iconShape = parseIconShape(iconShape),
    categoryId = categoryId,
)

/**
 * Ten thousand and up truncates to whole thousands (12400 gives "12k"). From 1000 one decimal is
 * kept in the default locale (1240 gives "1.2k").
 */
private fun formatViewers(n: Int): String = when {
    n >= 10000 -> "${(n / 1000.0).toInt()}k"
    n >= 1000 -> "%.1fk".format(n / 1000.0)
    else -> n.toString()
}

/**
 * The handle loses a leading "@". A missing price or product name falls back to the first product,
 * and the price drops its fraction and is 0 if none.
 */
fun LiveRoomDto.toUi(): LiveRoomCard = LiveRoomCard(
    handle = hostHandle?.removePrefix("@") ?: hostName,
    avatarInitial = hostInitial ?: hostName.firstOrNull()?.uppercase() ?: "?",
    avatarColor = parseHexColor(hostAvatarColor, blue),
    topic = title,
    productName = productName ?: products.firstOrNull()?.name ?: title,
    livePrice = livePrice?.toInt() ?: products.firstOrNull()?.price?.toInt() ?: 0,
    viewers = formatViewers(viewers),
    gradientStart = parseHexColor(gradientStart, blueSoft),
    gradientEnd = parseHexColor(gradientEnd, blueTint),
    iconColor = parseHexColor(iconColor, blue),
    iconShape = parseIconShape(iconShape),
    id = id,
)
