/*
 * Lists, adds and removes favorites at /me/favorites. add and remove name the product in the path,
 * and add posts no body.
 */
package ai.cybevio.app.data.repo

import ai.cybevio.app.data.dto.FavoriteDto
import ai.cybevio.app.data.net.ApiClient
import kotlinx.serialization.builtins.ListSerializer

object FavoriteRepo {
    suspend fun list(): List<FavoriteDto> = ApiClient.get("/me/favorites", ListSerializer(FavoriteDto.serializer()), true)
    suspend fun add(productId: String) = ApiClient.postRaw("/me/favorites/$productId", null, true)
    suspend fun remove(productId: String) = ApiClient.deleteRaw("/me/favorites/$productId")
}
