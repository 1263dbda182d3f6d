/*
 * Immutable product record as a data class. Only id, name, category, price and the three colors
 * must be given, and every other field has a default.
 */
package ai.cybevio.app.data

import androidx.compose.ui.graphics.Color

/**
 * The nullable fields, such as originalPrice, badge and imageUrl, default to null, so code reading
 * a product must handle them being absent. Status defaults to on_sale and currency to USD.
 */
data class Product(
    val id: String,
    val name: String,
    val category: String,
    val price: Int,
    val originalPrice: Int? = null,
    val rating: Float = 0f,
    val ratingCount: Int = 0,
    val gradientStart: Color,
    val gradientEnd: Color,
    val iconColor: Color,
    val iconShape: IconShape = IconShape.Rect,
    val badge: String? = null,
    val badgeColor: Color? = null,
    val progress: Float? = null,
    val brand: String? = null,
    val description: String? = null,
    val currency: String = "USD",
    val storeId: String? = null,
    val storeName: String? = null,
    val status: String = "on_sale",
    val categoryId: String? = null,
    val salesCount: Int = 0,
    val imageUrl: String? = null,
    val imageAlt: String? = null,
    val isTranslated: Boolean = false
)
