/*
 * Serializable cart line linking a product and optional SKU to a quantity, price and store; skuId,
 * brand and storeName may be absent.
 */
package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class CartItemDto(
    val id: String,
    val productId: String,
    val skuId: String? = null,
    val qty: Int,
    val name: String,
    val brand: String? = null,
    val price: Double,
    val storeId: String,
    val storeName: String? = null
)
