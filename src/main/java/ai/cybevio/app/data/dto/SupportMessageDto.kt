/*
 * Serializable support message whose translatedTo and createdAt default to null when missing from
 * decoded input.
 */
package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class SupportMessageDto(
    val id: String,
    val role: String,
    val text: String,
    val translatedTo: String? = null,
    val createdAt: String? = null,
)
