/*
 * Manages support tickets through authenticated calls. Listing returns every ticket, and each
 * single-ticket call returns that ticket as a SupportTicketDto, including after creating,
 * messaging or transferring.
 */
package ai.cybevio.app.data.repo

import ai.cybevio.app.data.dto.SupportCreateRequest
import ai.cybevio.app.data.dto.SupportSendRequest
import ai.cybevio.app.data.dto.SupportTicketDto
import ai.cybevio.app.data.net.ApiClient
import kotlinx.serialization.builtins.ListSerializer

object SupportRepo {
    suspend fun tickets(): List<SupportTicketDto> = ApiClient.get("/support/tickets", ListSerializer(SupportTicketDto.serializer()), auth = true)
    suspend fun get(id: String): SupportTicketDto = ApiClient.get("/support/tickets/$id", SupportTicketDto.serializer(), auth = true)
    /**
     * lang and orderId are optional and go into SupportCreateRequest as null when omitted.
     */
    suspend fun create(subject: String, message: String, lang: String? = null, orderId: String? = null): SupportTicketDto =
        ApiClient.postSer("/support/tickets", SupportCreateRequest(subject, message, lang, orderId), SupportCreateRequest.serializer(), SupportTicketDto.serializer(), auth = true)
    /**
     * Appends a message to an existing ticket and returns the whole ticket, not just the new
     * message.
     */
    suspend fun send(id: String, text: String): SupportTicketDto =
        ApiClient.postSer("/support/tickets/$id/messages", SupportSendRequest(text), SupportSendRequest.serializer(), SupportTicketDto.serializer(), auth = true)
    /**
     * transfer sends a POST with no body and decodes the ticket returned by the server.
     */
    suspend fun transfer(id: String): SupportTicketDto = ApiClient.post("/support/tickets/$id/transfer", null, SupportTicketDto.serializer(), auth = true)
}
