package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

/**
 * Both fields are required, since neither has a default value.
 */
@Serializable
data class ResetPasswordRequest(
    val token: String,
    val password: String,
)
