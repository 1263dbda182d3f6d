package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

/**
 * Only id is required; it is the memberId used to remove a member. role falls back to "adult".
 */
@Serializable
data class FamilyMemberDto(
    val id: String,
    val name: String? = null,
    val email: String? = null,
    val role: String = "adult",
)
