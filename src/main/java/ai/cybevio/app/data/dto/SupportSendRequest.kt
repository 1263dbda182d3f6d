package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

/**
 * Serializes to an object carrying just the text field, always present.
 */
@Serializable
data class SupportSendRequest(
    val text: String,
)
