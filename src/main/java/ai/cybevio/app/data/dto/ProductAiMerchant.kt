/*
 * Groups optional capabilities, use cases, specs and FAQ; each defaults to null, so decoding
 * tolerates omitted fields.
 */
package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class ProductAiMerchant(
    val capabilities: List<ProductAiCapability>? = null,
    val useCases: List<String>? = null,
    val aiSpecs: ProductAiSpecs? = null,
    val faq: List<ProductAiFaq>? = null,
)
