package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

/**
 * All three fields are always sent; an empty displayName goes as "".
 */
@Serializable
data class RegisterRequest(
    val email: String,
    val password: String,
    val displayName: String,
)
