/*
 * Holds one featured brand record for kotlinx.serialization, with plain and per-key translated
 * text for tag and story.
 */
package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be missing from decoded input; the rest are required.
 */
@Serializable
data class FeaturedBrandDto(
    val id: String,
    val name: String,
    val initial: String,
    val markColor: String,
    val tag: String = "",
    val tagI18n: Map<String, String> = emptyMap(),
    val storeId: String? = null,
    val landingCategoryId: String? = null,
    val brandFilter: String? = null,
    val story: String = "",
    val storyI18n: Map<String, String>? = null,
    val heroHue: String? = null,
    val sortOrder: Int = 0,
)
