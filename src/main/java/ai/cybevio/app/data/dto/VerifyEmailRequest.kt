package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

/**
 * Request body carrying only the emailed token.
 */
@Serializable
data class VerifyEmailRequest(val token: String)
