/*
 * Wraps the signed-in user's referral endpoints, and every call passes auth = true. get and invite
 * decode a ReferralDto, while redeem builds a one-field JSON body by hand and returns the server's
 * response text unparsed.
 */
package ai.cybevio.app.data.repo

import ai.cybevio.app.data.dto.ReferralDto
import ai.cybevio.app.data.dto.ReferralInviteRequest
import ai.cybevio.app.data.net.ApiClient
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

object ReferralRepo {
    suspend fun get(): ReferralDto = ApiClient.get("/me/referral", ReferralDto.serializer(), auth = true)
    suspend fun invite(emails: List<String>): ReferralDto =
        ApiClient.postSer("/me/referral/invite", ReferralInviteRequest(emails), ReferralInviteRequest.serializer(), ReferralDto.serializer(), auth = true)
    suspend fun redeem(code: String): String = ApiClient.postRaw("/me/referral/redeem", ApiClient.json.encodeToString(JsonObject.serializer(), buildJsonObject { put("code", code) }), auth = true)
}
