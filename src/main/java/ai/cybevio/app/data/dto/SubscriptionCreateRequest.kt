/*
 * Serializable request that names a product, defaulting to frequency "1mo" and quantity 1.
 */
package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionCreateRequest(
    val productId: String,
    val freq: String = "1mo",
    val qty: Int = 1,
)
