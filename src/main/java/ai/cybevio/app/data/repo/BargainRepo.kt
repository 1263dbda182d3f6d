/*
 * Lists bargains, reads or starts one, and records help on one. Each method is a single ApiClient
 * call that passes true as its last argument.
 */
package ai.cybevio.app.data.repo

import ai.cybevio.app.data.dto.BargainCreateRequest
import ai.cybevio.app.data.dto.BargainDto
import ai.cybevio.app.data.net.ApiClient
import kotlinx.serialization.builtins.ListSerializer

object BargainRepo {
    suspend fun list(): List<BargainDto> =
        ApiClient.get("/bargains", ListSerializer(BargainDto.serializer()), true)

    suspend fun get(id: String): BargainDto = ApiClient.get("/bargains/$id", BargainDto.serializer(), true)

    suspend fun create(productId: String): BargainDto =
        ApiClient.postSer("/bargains", BargainCreateRequest(productId), BargainCreateRequest.serializer(), BargainDto.serializer(), true)

    /**
     * Uses plain post with a null body because the path alone names the bargain; the reply decodes
     * as a BargainDto.
     */
    suspend fun help(id: String): BargainDto =
        ApiClient.post("/bargains/$id/help", null, BargainDto.serializer(), true)
}
