/*
 * Wraps the signed-in user's address endpoints under /me/addresses, one stateless ApiClient call
 * per method. list and create pass true as the last argument, while update and remove use calls
 * that take no such argument here.
 */
package ai.cybevio.app.data.repo

import ai.cybevio.app.data.dto.AddressDto
import ai.cybevio.app.data.dto.AddressInput
import ai.cybevio.app.data.net.ApiClient
import kotlinx.serialization.builtins.ListSerializer

object AddressRepo {
    suspend fun list(): List<AddressDto> = ApiClient.get("/me/addresses", ListSerializer(AddressDto.serializer()), true)
    suspend fun create(input: AddressInput): AddressDto =
        ApiClient.postSer("/me/addresses", input, AddressInput.serializer(), AddressDto.serializer(), true)
    suspend fun update(id: String, input: AddressInput): AddressDto =
        ApiClient.patchSer("/me/addresses/$id", input, AddressInput.serializer(), AddressDto.serializer())
    suspend fun remove(id: String) = ApiClient.deleteRaw("/me/addresses/$id")
}
