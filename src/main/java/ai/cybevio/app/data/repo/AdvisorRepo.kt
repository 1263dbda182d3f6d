/*
 * Covers the advisor chat endpoints under /advisor/chats: list, fetch, create and delete chats,
 * and post a message to one chat. Each method makes a single ApiClient request and keeps no state.
 * The ids returned by chats() or create() are what get, send and remove take.
 */
package ai.cybevio.app.data.repo

import ai.cybevio.app.data.dto.AdvisorChatDto
import ai.cybevio.app.data.dto.AdvisorCreateRequest
import ai.cybevio.app.data.dto.AdvisorSendRequest
import ai.cybevio.app.data.dto.AdvisorSendResponse
import ai.cybevio.app.data.net.ApiClient
import kotlinx.serialization.builtins.ListSerializer

object AdvisorRepo {
    suspend fun chats(): List<AdvisorChatDto> = ApiClient.get("/advisor/chats", ListSerializer(AdvisorChatDto.serializer()), true)
    suspend fun get(id: String): AdvisorChatDto = ApiClient.get("/advisor/chats/$id", AdvisorChatDto.serializer(), true)
    /**
     * title defaults to null, so create() with no argument posts an AdvisorCreateRequest without a
     * title.
     */
    suspend fun create(title: String? = null): AdvisorChatDto =
        ApiClient.postSer("/advisor/chats", AdvisorCreateRequest(title), AdvisorCreateRequest.serializer(), AdvisorChatDto.serializer(), true)
    suspend fun send(id: String, text: String): AdvisorSendResponse =
        ApiClient.postSer("/advisor/chats/$id/messages", AdvisorSendRequest(text), AdvisorSendRequest.serializer(), AdvisorSendResponse.serializer(), true)
    suspend fun remove(id: String) = ApiClient.deleteRaw("/advisor/chats/$id")
}
