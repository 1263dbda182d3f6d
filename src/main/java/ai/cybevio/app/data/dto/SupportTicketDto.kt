package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

/**
 * Only id is required; a ticket listed without its thread decodes with an empty list.
 */
@Serializable
data class SupportTicketDto(
    val id: String,
    val subject: String? = null,
    val status: String? = null,
    val messages: List<SupportMessageDto> = emptyList(),
)
