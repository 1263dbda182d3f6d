/*
 * Serializable request body that carries the list of email addresses for a referral invite.
 */
package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class ReferralInviteRequest(
    val emails: List<String>
)
