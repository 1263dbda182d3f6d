package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

/**
 * Decoding fails without email; a missing displayName becomes null.
 */
@Serializable
data class UserDto(
    val email: String,
    val displayName: String? = null,
)
