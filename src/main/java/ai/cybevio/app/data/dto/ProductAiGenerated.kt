/*
 * Serializable holder for generated product content; every field defaults to null, so decoding
 * accepts any subset of them, including none.
 */
package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class ProductAiGenerated(
    val text: String? = null,
    val keyFacts: List<ProductAiKeyFact>? = null,
    val comparison: ProductAiComparison? = null,
    val model: String? = null,
    val generatedAt: String? = null,
    val reminder: String? = null,
)
