/*
 * Fetches deep reviews, either all of them or those for one product, and fetches single reviews by
 * id.
 */
package ai.cybevio.app.data.repo

import ai.cybevio.app.data.dto.DeepReviewDto
import ai.cybevio.app.data.net.ApiClient
import kotlinx.serialization.builtins.ListSerializer

object DeepReviewRepo {
    suspend fun list(productId: String? = null): List<DeepReviewDto> {
        // A null productId leaves the query empty; for example, "p1" gives
        // /deep-reviews?productId=p1.
        val q = productId?.let { "?productId=$it" } ?: ""
        return ApiClient.get("/deep-reviews$q", ListSerializer(DeepReviewDto.serializer()))
    }

    suspend fun get(id: String) = ApiClient.get("/deep-reviews/$id", DeepReviewDto.serializer())
}
