package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

/**
 * role is "ai" for advisor replies and "user" for the user's lines. The content field is encoded
 * and decoded by AnyContentSerializer; recommendations may be absent.
 */
@Serializable
data class AdvisorMessageDto(
    val id: String,
    val role: String,
    @Serializable(with = AnyContentSerializer::class) val content: AnyContent,
    val recommendations: List<RecommendationDto> = emptyList(),
)
