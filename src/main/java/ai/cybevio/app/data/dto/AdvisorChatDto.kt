package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

/**
 * Only id is required; a chat listed without its messages decodes with an empty list.
 */
@Serializable
data class AdvisorChatDto(
    val id: String,
    val title: String? = null,
    val messages: List<AdvisorMessageDto> = emptyList(),
)
