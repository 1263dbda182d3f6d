/*
 * Serializable response pairing an optional merchant with optional generated content.
 */
package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

/**
 * Null defaults let decoding succeed when either field is absent.
 */
@Serializable
data class ProductAiResponse(
    val merchant: ProductAiMerchant? = null,
    val generated: ProductAiGenerated? = null
)
