package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

/**
 * Decoding fails without the items key; the list may be empty.
 */
@Serializable
data class NotificationListResponse(val items: List<NotificationDto>)
