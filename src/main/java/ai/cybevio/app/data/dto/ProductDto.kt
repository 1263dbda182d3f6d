/*
 * Holds one product record, with its store, price, rating, image and locale fields, as a data
 * class that kotlinx.serialization can encode and decode.
 */
package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

/**
 * When decoding, only id, name, storeId and basePrice must be present; each missing field takes
 * its default, such as currency USD, rating 0 or status on_sale.
 */
@Serializable
data class ProductDto(
    val id: String,
    val name: String,
    val brand: String? = null,
    val description: String? = null,
    val storeId: String,
    val storeName: String? = null,
    val categoryId: String? = null,
    val basePrice: Double,
    val currency: String = "USD",
    val rating: Float = 0f,
    val ratingCount: Int = 0,
    val salesCount: Int = 0,
    val badge: String? = null,
    val status: String = "on_sale",
    val artSvg: String? = null,
    val imageUrl: String? = null,
    val isTranslated: Boolean = false,
    val sourceLocale: String? = null,
    val localeServed: String? = null,
)
