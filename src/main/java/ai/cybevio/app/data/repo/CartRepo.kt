/*
 * Drives the cart through ApiClient: list its lines, add a product, change a line's quantity, and
 * remove a line.
 */
package ai.cybevio.app.data.repo

import ai.cybevio.app.data.dto.CartAddRequest
import ai.cybevio.app.data.dto.CartItemDto
import ai.cybevio.app.data.dto.CartItemQtyDto
import ai.cybevio.app.data.net.ApiClient
import kotlinx.serialization.builtins.ListSerializer

object CartRepo {
    suspend fun list(): List<CartItemDto> = ApiClient.get("/cart", ListSerializer(CartItemDto.serializer()), true)
    /**
     * qty defaults to 1, and the second field of CartAddRequest is always sent as null from here.
     */
    suspend fun add(productId: String, qty: Int = 1): CartItemDto =
        ApiClient.postSer("/cart/items", CartAddRequest(productId, null, qty), CartAddRequest.serializer(), CartItemDto.serializer(), true)
    /**
     * The line id goes both into the path and into the CartItemQtyDto body.
     */
    suspend fun setQty(id: String, qty: Int): CartItemDto =
        ApiClient.patchSer("/cart/items/$id", CartItemQtyDto(id, qty), CartItemQtyDto.serializer(), CartItemDto.serializer())
    suspend fun remove(id: String) = ApiClient.deleteRaw("/cart/items/$id")
}
