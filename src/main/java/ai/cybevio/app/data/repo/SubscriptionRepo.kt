/*
 * Lists, creates, skips and cancels the user's recurring product subscriptions, decoding
 * SubscriptionDto results for every call except cancel.
 */
package ai.cybevio.app.data.repo

import ai.cybevio.app.data.dto.SubscriptionCreateRequest
import ai.cybevio.app.data.dto.SubscriptionDto
import ai.cybevio.app.data.net.ApiClient
import kotlinx.serialization.builtins.ListSerializer

object SubscriptionRepo {
    suspend fun list(): List<SubscriptionDto> =
        ApiClient.get("/me/subscriptions", ListSerializer(SubscriptionDto.serializer()), auth = true)

    /**
     * With the defaults, the new subscription has quantity 1 and the "1mo" frequency string.
     */
    suspend fun create(productId: String, freq: String = "1mo", qty: Int = 1): SubscriptionDto =
        ApiClient.postSer(
            "/me/subscriptions",
            SubscriptionCreateRequest(productId, freq, qty),
            SubscriptionCreateRequest.serializer(),
            SubscriptionDto.serializer(),
            auth = true
        )

    /**
     * skip posts no body and decodes the subscription returned by the server.
     */
    suspend fun skip(id: String): SubscriptionDto =
        ApiClient.post("/me/subscriptions/$id/skip", null, SubscriptionDto.serializer(), auth = true)

    /**
     * cancel calls deleteRaw with only the path and returns its raw response text instead of a
     * decoded SubscriptionDto.
     */
    suspend fun cancel(id: String): String = ApiClient.deleteRaw("/me/subscriptions/$id")
}
