package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so partial or empty objects still decode.
 */
@Serializable
data class ProductAiComparison(
    val tldr: String? = null,
    val advantages: List<String>? = null,
    val tradeoffs: List<String>? = null,
)
