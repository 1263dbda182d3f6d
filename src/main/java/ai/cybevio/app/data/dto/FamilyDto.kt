/*
 * Serializable family record holding its owner id, benefits, members, and the invites and
 * approvals still pending.
 */
package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class FamilyDto(
    val id: String,
    val ownerId: String,
    val benefits: FamilyBenefits,
    val members: List<FamilyMemberDto>,
    val pendingInvites: List<PendingInviteDto>,
    val pendingApprovals: List<FamilyApprovalDto>,
)
