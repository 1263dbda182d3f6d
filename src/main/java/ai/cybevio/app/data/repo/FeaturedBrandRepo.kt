/*
 * Fetches the featured brand list and one brand's detail, each optionally narrowed by locale.
 */
package ai.cybevio.app.data.repo

import ai.cybevio.app.data.dto.BrandDetailDto
import ai.cybevio.app.data.dto.FeaturedBrandDto
import ai.cybevio.app.data.net.ApiClient
import kotlinx.serialization.builtins.ListSerializer

object FeaturedBrandRepo {
    suspend fun list(locale: String? = null): List<FeaturedBrandDto> {
        // A null or blank locale adds no query; for example, "de" gives
        // /featured-brands?locale=de, while " " gives /featured-brands.
        val q = locale?.takeIf { it.isNotBlank() }?.let { "?locale=$it" } ?: ""
        return ApiClient.get("/featured-brands$q", ListSerializer(FeaturedBrandDto.serializer()))
    }

    suspend fun get(id: String, locale: String? = null): BrandDetailDto {
        // Same rule as list, with the query placed after the id, for example
        // /featured-brands/b1?locale=de.
        val q = locale?.takeIf { it.isNotBlank() }?.let { "?locale=$it" } ?: ""
        return ApiClient.get("/featured-brands/$id$q", BrandDetailDto.serializer())
    }
}
