package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

/** Group buy session. */
@Serializable
data class GroupBuyDto(
    val id: String,
    val productId: String,
    val productName: String? = null,
    val productBrand: String? = null,
    val productHue: String = "orange",
    val groupSize: Int,
    val groupPrice: Double,
    val retailPrice: Double,
    val expiresAt: String,
    val status: String = "open",
    val members: List<GroupBuyMemberDto> = emptyList(),
    val secondsLeft: Long = 0,
)
