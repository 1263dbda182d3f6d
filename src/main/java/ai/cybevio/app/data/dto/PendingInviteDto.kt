/*
 * Carries a pending invite's email, with an optional member id.
 */
package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

/**
 * Since memberId defaults to null, input without that field still decodes.
 */
@Serializable
data class PendingInviteDto(
    val email: String,
    val memberId: String? = null,
)
