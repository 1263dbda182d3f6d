/*
 * Serializable body for adding a cart item; an omitted skuId becomes null and qty becomes one.
 */
package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class CartAddRequest(
    val productId: String,
    val skuId: String? = null,
    val qty: Int = 1
)
