/*
 * Product record holding required id, name and price, with defaults for every other field.
 */
package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

/**
 * With kotlinx.serialization, decoding fails if id, name or price is missing; omitted optional
 * fields take their defaults.
 */
@Serializable
data class BrandProductDto(
    val id: String,
    val name: String,
    val brand: String? = null,
    val price: Double,
    val imageUrl: String? = null,
    val artSvg: String? = null,
    val rating: Float = 0f,
    val ratingCount: Int = 0,
    val badge: String? = null,
    val categoryId: String? = null,
)
