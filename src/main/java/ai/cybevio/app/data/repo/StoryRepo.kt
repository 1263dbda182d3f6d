/*
 * Reads stories without authentication and records a view with authentication.
 */
package ai.cybevio.app.data.repo

import ai.cybevio.app.data.dto.StoryDto
import ai.cybevio.app.data.dto.StoryViewRequest
import ai.cybevio.app.data.net.ApiClient
import kotlinx.serialization.builtins.ListSerializer

object StoryRepo {
    suspend fun list(): List<StoryDto> = ApiClient.get("/stories", ListSerializer(StoryDto.serializer()))
    suspend fun get(id: String): StoryDto = ApiClient.get("/stories/$id", StoryDto.serializer())
    /**
     * liked defaults to null. The body is serialized from StoryViewRequest, and the raw response
     * text is returned.
     */
    suspend fun view(id: String, liked: Boolean? = null): String =
        ApiClient.postRaw("/stories/$id/view", ApiClient.json.encodeToString(StoryViewRequest.serializer(), StoryViewRequest(liked)), auth = true)
}
