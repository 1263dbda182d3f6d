/*
 * Decoded advisor send reply; provider and bundleSavings may be absent, messages must be present.
 */
package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class AdvisorSendResponse(
    val provider: String? = null,
    val bundleSavings: Double = 0.0,
    val messages: List<AdvisorMessageDto>,
)
