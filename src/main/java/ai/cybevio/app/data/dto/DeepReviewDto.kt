/*
 * Describes one deep review for kotlinx.serialization: its content blocks, the reviewed product
 * and an optional rival.
 */
package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

/**
 * Keys with defaults may be absent from input; a missing id, productId, authorName, title or
 * publishedAt makes decoding fail.
 */
@Serializable
data class DeepReviewDto(
    val id: String,
    val productId: String,
    val rivalId: String? = null,
    val authorName: String,
    val authorBio: String? = null,
    val title: String,
    val subtitle: String? = null,
    val readMin: Int = 15,
    val verdictScore: Float = 0f,
    val heroHue: String = "blue",
    val publishedAt: String,
    val body: List<DeepReviewBlockDto> = emptyList(),
    val product: DeepReviewProductDto? = null,
    val rival: DeepReviewProductDto? = null,
)
