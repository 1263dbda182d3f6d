/*
 * Looks up pickup points, either as a list filtered by optional coordinates and city or as one
 * point by id.
 */
package ai.cybevio.app.data.repo

import ai.cybevio.app.data.dto.PickupPointDto
import ai.cybevio.app.data.net.ApiClient
import kotlinx.serialization.builtins.ListSerializer

object PickupRepo {
    suspend fun list(lat: Double? = null, lng: Double? = null, city: String? = null): List<PickupPointDto> {
        // Each present filter appends "key=value&" and the trailing '&' is then trimmed, e.g.
        // lat=1.5 and city=X give lat=1.5&city=X. With no filters the string is empty and no '?'
        // is added.
        val q = buildString {
            if (lat != null) append("lat=$lat&")
            if (lng != null) append("lng=$lng&")
            if (city != null) append("city=$city&")
        }.trimEnd('&')
        val qs = if (q.isNotEmpty()) "?$q" else ""
        return ApiClient.get("/pickup-points$qs", ListSerializer(PickupPointDto.serializer()))
    }
    suspend fun get(id: String): PickupPointDto =
        ApiClient.get("/pickup-points/$id", PickupPointDto.serializer())
}
