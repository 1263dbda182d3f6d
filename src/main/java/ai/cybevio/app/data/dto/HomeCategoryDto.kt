/*
 * Holds one serializable category record with plain and localized names, two gradient colors, icon
 * color and shape, an optional category id and a sort position.
 */
package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be missing from the input, but decoding fails when id, either gradient
 * color, iconColor or iconShape is absent.
 */
@Serializable
data class HomeCategoryDto(
    val id: String,
    val name: String = "",
    val nameI18n: Map<String, String> = emptyMap(),
    val gradientStart: String,
    val gradientEnd: String,
    val iconColor: String,
    val iconShape: String,
    val categoryId: String? = null,
    val sortOrder: Int = 0,
)
