/*
 * Holds a favorited product as a kotlinx-serializable record.
 */
package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be absent from decoded input; then they become null, or zero for the
 * rating fields.
 */
@Serializable
data class FavoriteDto(
    val productId: String,
    val name: String,
    val brand: String? = null,
    val price: Double,
    val art: String? = null,
    val imageUrl: String? = null,
    val categoryId: String? = null,
    val rating: Float = 0f,
    val ratingCount: Int = 0
)
