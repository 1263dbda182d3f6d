/*
 * Carries one live room through kotlinx serialization, with its host, cover styling, price,
 * status, viewer count, schedule and linked products.
 */
package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

/**
 * Decoding fails if id, storeId, title, hostName, status or scheduledAt is missing, since they
 * have no defaults; any other absent field takes its default.
 */
@Serializable
data class LiveRoomDto(
    val id: String,
    val storeId: String,
    val title: String,
    val hostName: String,
    val hostHandle: String? = null,
    val hostInitial: String? = null,
    val hostAvatarColor: String? = null,
    val coverHue: String = "blue",
    val gradientStart: String? = null,
    val gradientEnd: String? = null,
    val iconColor: String? = null,
    val iconShape: String? = null,
    val productName: String? = null,
    val livePrice: Double? = null,
    val status: String,
    val viewers: Int = 0,
    val scheduledAt: String,
    val productIds: List<String> = emptyList(),
    val products: List<StoryProductDto> = emptyList(),
)
