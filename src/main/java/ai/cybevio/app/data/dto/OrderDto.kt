/*
 * Serializable order record carrying its line items; only storeName and paidAt may be missing from
 * input, and then decode as null.
 */
package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class OrderDto(
    val id: String,
    val orderNo: String,
    val status: String,
    val total: Double,
    val storeId: String,
    val storeName: String? = null,
    val createdAt: String,
    val paidAt: String? = null,
    val items: List<OrderItemDto>,
)
