/*
 * Pairs an item id with its integer quantity as one serializable record.
 */
package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class CartItemQtyDto(val id: String, val qty: Int)
