/*
 * Manages the user's family group at /me/family: read it, change benefits, invite, remove members,
 * and decide approvals. Every method decodes a whole FamilyDto, so a caller can replace its copy
 * with each reply.
 */
package ai.cybevio.app.data.repo

import ai.cybevio.app.data.dto.FamilyBenefits
import ai.cybevio.app.data.dto.FamilyDecisionRequest
import ai.cybevio.app.data.dto.FamilyDto
import ai.cybevio.app.data.dto.FamilyInviteRequest
import ai.cybevio.app.data.net.ApiClient

object FamilyRepo {
    suspend fun get(): FamilyDto = ApiClient.get("/me/family", FamilyDto.serializer(), true)

    suspend fun updateBenefits(benefits: FamilyBenefits): FamilyDto =
        ApiClient.patchSer("/me/family/benefits", benefits, FamilyBenefits.serializer(), FamilyDto.serializer())

    /**
     * role defaults to "adult" and age to null; both go into FamilyInviteRequest unchanged.
     */
    suspend fun invite(email: String, role: String = "adult", age: Int? = null): FamilyDto =
        ApiClient.postSer("/me/family/invite", FamilyInviteRequest(email, role, age), FamilyInviteRequest.serializer(), FamilyDto.serializer(), true)

    suspend fun removeMember(memberId: String): FamilyDto =
        ApiClient.delete("/me/family/members/$memberId", FamilyDto.serializer())

    /**
     * decision is passed on as a free string, and its value is not checked here.
     */
    suspend fun decideApproval(approvalId: String, decision: String): FamilyDto =
        ApiClient.postSer("/me/family/approvals/$approvalId/decide", FamilyDecisionRequest(decision), FamilyDecisionRequest.serializer(), FamilyDto.serializer(), true)
}
