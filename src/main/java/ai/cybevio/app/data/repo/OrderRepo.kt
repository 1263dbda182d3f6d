/*
 * Lists and fetches orders and drives checkout, payment and cancellation, each through ApiClient
 * with auth = true. checkout decodes a CheckoutResponse. pay and cancel post empty bodies and
 * return the raw reply text.
 */
package ai.cybevio.app.data.repo

import ai.cybevio.app.data.dto.CheckoutRequest
import ai.cybevio.app.data.dto.CheckoutResponse
import ai.cybevio.app.data.dto.OrderDto
import ai.cybevio.app.data.net.ApiClient
import kotlinx.serialization.builtins.ListSerializer

object OrderRepo {
    suspend fun list(): List<OrderDto> =
        ApiClient.get("/orders", ListSerializer(OrderDto.serializer()), auth = true)

    suspend fun get(id: String): OrderDto =
        ApiClient.get("/orders/$id", OrderDto.serializer(), auth = true)

    /**
     * remark defaults to null, so omitting it passes null into CheckoutRequest alongside the
     * address id.
     */
    suspend fun checkout(addressId: String, remark: String? = null): CheckoutResponse =
        ApiClient.postSer("/orders/checkout", CheckoutRequest(addressId, remark), CheckoutRequest.serializer(), CheckoutResponse.serializer(), auth = true)

    suspend fun pay(id: String): String =
        ApiClient.postRaw("/orders/$id/pay", null, auth = true)

    suspend fun cancel(id: String): String =
        ApiClient.postRaw("/orders/$id/cancel", null, auth = true)
}
