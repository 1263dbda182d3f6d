/*
 * Serializable order line; productId may be missing from decoded input and then defaults to null.
 */
package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class OrderItemDto(
    val productId: String?=null,
    val qty: Int,
    val unitPrice: Double
)
