/*
 * Serializable store record in which only id and name are required; every other field falls back
 * to its default when missing from input.
 */
package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class StoreDto(
    val id: String,
    val name: String,
    val description: String? = null,
    val logoUrl: String? = null,
    val isOfficial: Boolean = false,
    val isVerified: Boolean = false,
    val rating: Float = 0f,
    val sinceYear: Int? = null
)
