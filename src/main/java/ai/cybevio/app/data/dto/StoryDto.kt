/*
 * Holds one story record, with an optional nested product, for conversion to and from a serialized
 * form.
 */
package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

/**
 * When decoding, id, authorHandle, caption and createdAt must be present; absent properties fall
 * back to their defaults.
 */
@Serializable
data class StoryDto(
    val id: String,
    val authorHandle: String,
    val authorAvatarHue: String = "blue",
    val productId: String? = null,
    val caption: String,
    val hashtags: List<String> = emptyList(),
    val mediaHue: String = "violet",
    val durationMs: Int = 5000,
    val views: Int = 0,
    val likes: Int = 0,
    val createdAt: String,
    val product: StoryProductDto? = null,
)
