/*
 * Describes one brand's detail record for kotlinx.serialization; the defaults let tag, story, sort
 * order and products be missing from the input.
 */
package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

/**
 * When absent, tagI18n becomes an empty map but storyI18n becomes null, so readers of the two
 * translation maps handle absence differently.
 */
@Serializable
data class BrandDetailDto(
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
    val products: List<BrandProductDto> = emptyList(),
)
