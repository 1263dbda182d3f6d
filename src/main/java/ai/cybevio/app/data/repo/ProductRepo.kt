/*
 * Fetches product lists, product details, compliance data and AI content from the API, adding the
 * active locale from SettingsStore to every request. list is a shortcut to listPage with a fixed
 * limit. compliance and productAi read the raw body themselves, so a blank or failed response
 * reaches callers as null.
 */
package ai.cybevio.app.data.repo

import ai.cybevio.app.data.SettingsStore
import ai.cybevio.app.data.dto.ProductAiResponse
import ai.cybevio.app.data.dto.ProductComplianceDto
import ai.cybevio.app.data.dto.ProductDetailDto
import ai.cybevio.app.data.dto.ProductDto
import ai.cybevio.app.data.dto.ProductListResponse
import ai.cybevio.app.data.net.ApiClient
import java.net.URLEncoder

object ProductRepo {
    /** Convenience: items of a single page of up to 100 products. */
    suspend fun list(query: String? = null, categoryId: String? = null): List<ProductDto> =
        listPage(limit = 100, query = query, categoryId = categoryId).items

    /**
     * Builds the query string from whichever filters are non-blank and returns one page. Of the
     * filters, only query is URL-encoded.
     */
    suspend fun listPage(
        cursor: String? = null,
        limit: Int = 24,
        query: String? = null,
        categoryId: String? = null,
        storeId: String? = null,
        sort: String? = null,
    ): ProductListResponse {
        val qs = buildString {
            // limit is clamped to 1..100, so 0 becomes 1 and 500 becomes 100.
            append("limit=").append(limit.coerceIn(1, 100))
            append('&')
            if (cursor != null && cursor.isNotBlank()) append("cursor=").append(cursor).append('&')
            if (query != null && query.isNotBlank()) append("q=").append(URLEncoder.encode(query, "UTF-8")).append('&')
            if (categoryId != null && categoryId.isNotBlank()) append("cat=").append(categoryId).append('&')
            if (storeId != null && storeId.isNotBlank()) append("store=").append(storeId).append('&')
            if (sort != null && sort.isNotBlank()) append("sort=").append(sort).append('&')
            // locale is always appended last, so the trailing '&' that trimEnd strips is the one
            // after it. For example, limit=500 with query "red shoes" gives
            // limit=100&q=red+shoes&locale= followed by the active tag.
            val loc = SettingsStore.activeLocaleTag()
            append("locale=").append(loc).append('&')
        }.trimEnd('&')
        return ApiClient.get("/products?$qs", ProductListResponse.serializer())
    }

    /**
     * Fetches a single product in the active locale; unlike compliance and productAi, it does not
     * catch errors here.
     */
    suspend fun get(id: String): ProductDetailDto {
        val loc = SettingsStore.activeLocaleTag()
        return ApiClient.get("/products/$id?locale=$loc", ProductDetailDto.serializer())
    }

    /** GET /products/:id/compliance; null for a blank or "null" body and on any error. */
    suspend fun compliance(id: String): ProductComplianceDto? {
        return try {
            val loc = SettingsStore.activeLocaleTag()
            // Reads the raw body instead of calling ApiClient.get, so an empty or literal null
            // response can be checked before decoding.
            val raw = ApiClient.getRaw("/products/$id/compliance?locale=$loc")
            if (raw.isBlank() || raw == "null") null
            else ApiClient.json.decodeFromString(ProductComplianceDto.serializer(), raw)
        } catch (_: Exception) { null }
    }

    /** GET /products/:id/ai; null for a blank or "null" body and on any error. */
    suspend fun productAi(id: String): ProductAiResponse? {
        return try {
            val loc = SettingsStore.activeLocaleTag()
            // Uses the same read-then-decode steps as compliance, with ProductAiResponse as the
            // target type.
            val raw = ApiClient.getRaw("/products/$id/ai?locale=$loc")
            if (raw.isBlank() || raw == "null") null
            else ApiClient.json.decodeFromString(ProductAiResponse.serializer(), raw)
        } catch (_: Exception) { null }
    }
}
