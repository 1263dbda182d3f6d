/*
 * Serializable record describing one product media item and its optional display text.
 */
package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

/**
 * Only url must be present when decoding; a missing kind becomes "image".
 */
@Serializable
data class ProductMediaDto(
    val kind: String = "image",
    val url: String,
    val poster: String? = null,
    val alt: String? = null,
    val caption: String? = null,
    val aiDescription: String? = null,
)
