/*
 * Serializable referral record: code, reward and goal amounts, invite and join counts, and
 * cashed-out total.
 */
package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class ReferralDto(
    val code: String,
    val reward: Double,
    val goal: Double,
    val invitedCount: Int,
    val joinedCount: Int,
    val cashedOut: Double
)
