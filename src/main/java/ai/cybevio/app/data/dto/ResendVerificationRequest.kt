package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

/**
 * Request body carrying only the email; the property name becomes the serialized key.
 */
@Serializable
data class ResendVerificationRequest(val email: String)
