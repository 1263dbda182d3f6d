package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

/**
 * Only body may be absent when decoding; it becomes null.
 */
@Serializable
data class NotificationDto(
    val id: String,
    val kind: String,
    val title: String,
    val body: String? = null,
    val createdAt: String,
    val read: Boolean,
)
