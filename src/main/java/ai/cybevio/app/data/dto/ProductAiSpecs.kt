/*
 * Holds optional product spec values for kotlinx.serialization, each one nullable.
 */
package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so input missing any key still decodes.
 */
@Serializable
data class ProductAiSpecs(
    val tops: String? = null,
    val modelSize: String? = null,
    val latencyMs: Int? = null,
    val offline: Boolean? = null,
    val cloudFallback: Boolean? = null,
    val processor: String? = null,
    val languages: List<String>? = null
)
