/*
 * Labelled fact value with optional context, null when absent from decoded input.
 */
package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class ProductAiKeyFact(
    val label: String,
    val value: String,
    val context: String? = null,
)
