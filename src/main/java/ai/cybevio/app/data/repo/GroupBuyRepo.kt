/*
 * Wraps the group-buy endpoints as suspend calls on ApiClient and decodes replies into GroupBuyDto
 * or lists of them. Reads go through list and get. create, join and leave act on a group by its id
 * path and are the calls that reference auth.
 */
package ai.cybevio.app.data.repo

import ai.cybevio.app.data.dto.GroupBuyCreateRequest
import ai.cybevio.app.data.dto.GroupBuyDto
import ai.cybevio.app.data.net.ApiClient
import kotlinx.serialization.builtins.ListSerializer

object GroupBuyRepo {
    suspend fun list(productId: String? = null): List<GroupBuyDto> {
        // A null productId leaves the query empty, so every group buy is requested. Otherwise the
        // id is appended as given, e.g. "p1" gives /groupbuys?productId=p1.
        val qs = if (productId != null) "?productId=$productId" else ""
        return ApiClient.get("/groupbuys$qs", ListSerializer(GroupBuyDto.serializer()))
    }

    suspend fun get(id: String): GroupBuyDto =
        ApiClient.get("/groupbuys/$id", GroupBuyDto.serializer())

    /**
     * groupSize falls back to 3 when omitted, and both values travel in the request body.
     */
    suspend fun create(productId: String, groupSize: Int = 3): GroupBuyDto =
        ApiClient.postSer("/groupbuys", GroupBuyCreateRequest(productId, groupSize), GroupBuyCreateRequest.serializer(), GroupBuyDto.serializer(), auth = true)

    suspend fun join(id: String): GroupBuyDto =
        ApiClient.post("/groupbuys/$id/join", null, GroupBuyDto.serializer(), auth = true)

    /**
     * Returns the raw reply text rather than a decoded DTO.
     */
    suspend fun leave(id: String): String =
        ApiClient.deleteRaw("/groupbuys/$id/leave")
}
