/*
 * Serializable story product; id, name and price are required, the rest default to null.
 */
package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class StoryProductDto(
    val id: String,
    val name: String,
    val brand: String? = null,
    val price: Double,
    val imageUrl: String? = null,
    val artSvg: String? = null,
    val categoryId: String? = null,
)
