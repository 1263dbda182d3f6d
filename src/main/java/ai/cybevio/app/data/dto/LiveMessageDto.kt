/*
 * Serializable live message; when absent from input, kind defaults to "chat" and userInitial to
 * null.
 */
package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class LiveMessageDto(
    val id: String,
    val authorName: String,
    val text: String,
    val kind: String = "chat",
    val createdAt: String,
    val userInitial: String? = null,
)
