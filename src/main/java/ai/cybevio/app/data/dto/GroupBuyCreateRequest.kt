/*
 * Serializable request body for creating a group buy of one product, with defaults for size,
 * duration and discount.
 */
package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class GroupBuyCreateRequest(
    val productId: String,
    val groupSize: Int = 3,
    val durationHours: Int = 24,
    val discountPct: Int = 20,
)
