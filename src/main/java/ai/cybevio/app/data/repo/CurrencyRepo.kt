package ai.cybevio.app.data.repo

import ai.cybevio.app.data.dto.LiveRatesResponse
import ai.cybevio.app.data.net.ApiClient
import kotlinx.coroutines.CancellationException

/**
 * Client for the server's live currency rates (/currencies/live).
 */
object CurrencyRepo {
    /**
     * Downloads the live rates. Returns the currency code -> rate map and the
     * payload's fetchedAt, or null when the fetch or decoding fails. A cancelled caller stays cancelled.
     */
    suspend fun fetchLive(): Pair<Map<String, Double>, Long>? = runCatching {
        // Fetching the raw text and decoding inside runCatching means both a failed request and a
        // malformed payload yield null. A duplicate currency code keeps the last rate.
        val payload = ApiClient.json.decodeFromString(
            LiveRatesResponse.serializer(),
            ApiClient.getRaw("/currencies/live"),
        )
        // LinkedHashMap keeps the feed order.
        payload.currencies.associate { it.code to it.rate } to payload.fetchedAt
    }.onFailure { if (it is CancellationException) throw it }.getOrNull()
}
