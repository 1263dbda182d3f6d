/*
 * Serializable request body with one optional email field, null when not given.
 */
package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class PasskeyLoginRequest(
    val email: String? = null,
)
