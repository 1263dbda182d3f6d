/*
 * Serializable session payload that wraps exactly one user object.
 */
package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class SessionResponse(val user: UserDto)
