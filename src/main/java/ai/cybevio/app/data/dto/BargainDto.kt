/*
 * Serializable data class holding one bargain's product details, start, target and current prices,
 * cut so far, progress, expiry, status and list of helps.
 */
package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

/**
 * Properties with defaults are optional when decoding, so missing keys take those defaults, such
 * as "orange", an empty helps list or zero seconds.
 */
@Serializable
data class BargainDto(
    val id: String,
    val productId: String,
    val productName: String? = null,
    val productBrand: String? = null,
    val productHue: String = "orange",
    val startPrice: Double,
    val targetPrice: Double,
    val cutSoFar: Double,
    val currentPrice: Double,
    val progress: Float,
    val expiresAt: String,
    val status: String,
    val helps: List<BargainHelpDto> = emptyList(),
    val secondsLeft: Long = 0,
)
