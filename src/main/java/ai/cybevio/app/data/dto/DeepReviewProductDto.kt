/*
 * Serializable product record: price is required, while brand may be absent when decoding and then
 * defaults to null.
 */
package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class DeepReviewProductDto(val id: String, val name: String, val brand: String? = null, val price: Double)
