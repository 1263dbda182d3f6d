/*
 * Models a login reply that is decoded with kotlinx.serialization.
 */
package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

/**
 * Absent tokens decode as null, and verifyRequired as false; user is required.
 */
@Serializable
data class LoginResponse(
    val accessToken: String? = null,
    val refreshToken: String? = null,
    val user: UserDto,
    val verifyRequired: Boolean = false
)
