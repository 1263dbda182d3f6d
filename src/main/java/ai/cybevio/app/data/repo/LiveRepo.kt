/*
 * Reads live rooms and their messages and posts chat messages, each as one ApiClient call decoded
 * into room or message DTOs. send wraps the text in LiveSendRequest and is the only call here
 * flagged auth = true.
 */
package ai.cybevio.app.data.repo

import ai.cybevio.app.data.dto.LiveMessageDto
import ai.cybevio.app.data.dto.LiveRoomDto
import ai.cybevio.app.data.dto.LiveSendRequest
import ai.cybevio.app.data.net.ApiClient
import kotlinx.serialization.builtins.ListSerializer

object LiveRepo {
    suspend fun rooms(status: String? = null): List<LiveRoomDto> {
        // Unlike the locale check in HomeCategoryRepo, only null skips the filter, so an empty
        // status still yields "?status=".
        val qs = if (status != null) "?status=$status" else ""
        return ApiClient.get("/live/rooms$qs", ListSerializer(LiveRoomDto.serializer()))
    }
    suspend fun room(id: String): LiveRoomDto =
        ApiClient.get("/live/rooms/$id", LiveRoomDto.serializer())

    suspend fun messages(id: String): List<LiveMessageDto> =
        ApiClient.get("/live/rooms/$id/messages", ListSerializer(LiveMessageDto.serializer()))

    /**
     * The reply is decoded as the single LiveMessageDto that was posted.
     */
    suspend fun send(id: String, text: String): LiveMessageDto =
        ApiClient.postSer("/live/rooms/$id/messages", LiveSendRequest(text), LiveSendRequest.serializer(), LiveMessageDto.serializer(), auth = true)
}
