/*
 * Lists, marks, bulk-reads and deletes the current user's notifications under /me/notifications.
 * Only list decodes a typed response. The other calls return the raw reply text.
 */
package ai.cybevio.app.data.repo

import ai.cybevio.app.data.dto.NotificationListResponse
import ai.cybevio.app.data.net.ApiClient
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

object NotificationRepo {
    suspend fun list(): NotificationListResponse =
        ApiClient.get("/me/notifications", NotificationListResponse.serializer(), auth = true)

    /**
     * Sends a one-field JSON body as a PATCH, e.g. read=false encodes as {"read":false}.
     */
    suspend fun mark(id: String, read: Boolean): String =
        ApiClient.patchRaw("/me/notifications/$id", ApiClient.json.encodeToString(JsonObject.serializer(), buildJsonObject { put("read", read) }))

    /**
     * Posts with no body, so the path alone selects the action.
     */
    suspend fun readAll(): String =
        ApiClient.postRaw("/me/notifications/read-all", null, auth = true)

    suspend fun remove(id: String): String =
        ApiClient.deleteRaw("/me/notifications/$id")
}
