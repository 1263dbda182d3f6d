/*
 * Fetches the home category list, optionally filtered by locale.
 */
package ai.cybevio.app.data.repo

import ai.cybevio.app.data.dto.HomeCategoryDto
import ai.cybevio.app.data.net.ApiClient
import kotlinx.serialization.builtins.ListSerializer

object HomeCategoryRepo {
    suspend fun list(locale: String? = null): List<HomeCategoryDto> {
        // Both blank and null locales are dropped, so " " sends no locale query.
        val qs = if (!locale.isNullOrBlank()) "?locale=$locale" else ""
        return ApiClient.get("/home-categories$qs", ListSerializer(HomeCategoryDto.serializer()))
    }
}
