package ai.cybevio.app.data

import kotlinx.serialization.json.JsonElement

/**
 * A product as seen on the detail page: the list fields plus store, SKU variants, media,
 * spec table, rich body and locale information.
 */
data class ProductDetail(
    val id: String,
    val name: String,
    val brand: String?,
    val description: String?,
    val basePrice: Double,
    val currency: String,
    val rating: Float,
    val ratingCount: Int,
    val salesCount: Int,
    val badge: String?,
    val status: String,
    val artSvg: String?,
    val imageUrl: String?,
    val videoUrl: String?,
    val categoryId: String?,
    val store: StoreInfo?,
    val skus: List<SkuVariant>,
    val media: List<MediaItem>,
    val spec: Map<String, String>,
    val richBody: JsonElement?,
    val isTranslated: Boolean = false,
    val sourceLocale: String? = null,
    val localeServed: String? = null,
)
