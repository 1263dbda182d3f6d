/*
 * Serializable request to create a bargain for one product, with default duration and discount.
 */
package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

/**
 * When decoding, a missing duration or discount field takes the default shown here.
 */
@Serializable
data class BargainCreateRequest(
    val productId: String,
    val durationHours: Int = 48,
    val targetDiscountPct: Int = 50,
)
