/*
 * Invite request addressed by email; role defaults to adult and age to null.
 */
package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class FamilyInviteRequest(
    val email: String,
    val role: String = "adult",
    val age: Int? = null,
)
