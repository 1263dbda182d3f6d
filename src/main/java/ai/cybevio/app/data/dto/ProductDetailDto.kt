/*
 * Holds one product's detail as decoded from JSON by kotlinx.serialization, including its store,
 * SKUs and media lists; spec and richBody stay raw JsonElement trees, so any JSON shape there
 * decodes unchanged.
 */
package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Only id, name, storeId and basePrice lack defaults, so input missing any of them fails to
 * decode; absent keys elsewhere take the defaults, such as currency "USD" or empty lists.
 */
@Serializable
data class ProductDetailDto(
    val id: String,
    val name: String,
    val brand: String? = null,
    val description: String? = null,
    val categoryId: String? = null,
    val storeId: String,
    val basePrice: Double,
    val currency: String = "USD",
    val rating: Float = 0f,
    val ratingCount: Int = 0,
    val salesCount: Int = 0,
    val badge: String? = null,
    val status: String = "on_sale",
    val artSvg: String? = null,
    val imageUrl: String? = null,
    val videoUrl: String? = null,
    val spec: JsonElement? = null,
    val richBody: JsonElement? = null,
    val store: ProductStoreDto? = null,
    val skus: List<ProductSkuDto> = emptyList(),
    val media: List<ProductMediaDto> = emptyList(),
    val isTranslated: Boolean = false,
    val localeRequested: String? = null,
    val localeServed: String? = null,
    val sourceLocale: String? = null,
)
