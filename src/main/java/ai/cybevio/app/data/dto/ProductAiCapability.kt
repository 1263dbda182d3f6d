package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

/**
 * Decoding fails without title; icon and description default to null.
 */
@Serializable
data class ProductAiCapability(
    val icon: String? = null,
    val title: String,
    val description: String? = null,
)
