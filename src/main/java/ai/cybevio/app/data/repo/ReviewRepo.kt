/*
 * Posts a review for an order item with authentication and returns the server's reply as a generic
 * JsonElement.
 */
package ai.cybevio.app.data.repo

import ai.cybevio.app.data.net.ApiClient
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

object ReviewRepo {
    suspend fun create(orderItemId: String, rating: Int, content: String? = null): JsonElement {
        // content is added only when non-null, so omitting it sends just orderItemId and rating.
        val j = buildJsonObject { put("orderItemId", orderItemId); put("rating", rating); content?.let { put("content", it) } }
        return ApiClient.json.parseToJsonElement(
            ApiClient.postRaw("/me/reviews", ApiClient.json.encodeToString(JsonObject.serializer(), j), auth = true)
        )
    }
}
