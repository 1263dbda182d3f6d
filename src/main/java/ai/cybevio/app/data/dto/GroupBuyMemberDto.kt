package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

/**
 * Member entries are not read field by field; any object decodes.
 */
@Serializable
data class GroupBuyMemberDto(
    val userId: String? = null,
)
