/*
 * Holds one recommended item's data for kotlinx serialization.
 */
package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

/**
 * Decoding may omit properties that have defaults, but name, tagline and price must be present.
 */
@Serializable
data class RecommendationDto(
    val id: String? = null,
    val name: String,
    val tagline: String,
    val price: Double,
    val hue: String = "orange",
    val imageUrl: String? = null,
    val artSvg: String? = null,
    val rating: Float? = null,
)
