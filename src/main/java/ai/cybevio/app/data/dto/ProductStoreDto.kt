/*
 * Carries a store's identity and trust signals decoded from JSON.
 */
package ai.cybevio.app.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing rating becomes zero and missing flags false; id and name are required.
 */
@Serializable
data class ProductStoreDto(
    @SerialName("id") val id: String,
    @SerialName("name") val name: String,
    @SerialName("rating") val rating: Float = 0f,
    @SerialName("isVerified") val isVerified: Boolean = false,
    @SerialName("isOfficial") val isOfficial: Boolean = false,
)
