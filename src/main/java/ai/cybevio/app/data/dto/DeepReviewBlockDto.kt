/*
 * Serializable block pairing a type string with content that is encoded and decoded through
 * AnyContentSerializer.
 */
package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class DeepReviewBlockDto(
    val type: String,
    @Serializable(with = AnyContentSerializer::class) val content: AnyContent
)
