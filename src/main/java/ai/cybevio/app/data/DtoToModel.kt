package ai.cybevio.app.data

import ai.cybevio.app.data.dto.AddressDto
import ai.cybevio.app.data.dto.NotificationDto
import ai.cybevio.app.data.dto.OrderDto
import ai.cybevio.app.data.dto.ProductDetailDto
import ai.cybevio.app.data.dto.ProductDto
import ai.cybevio.app.ui.theme.blue
import ai.cybevio.app.ui.theme.blueSoft
import ai.cybevio.app.ui.theme.blueSofter
import ai.cybevio.app.ui.theme.orange
import ai.cybevio.app.ui.theme.orangeSoft
import ai.cybevio.app.ui.theme.orangeSofter

import androidx.compose.ui.graphics.Color

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

// =====================================================================
// DTO -> UI model mapping.
// =====================================================================

/** Hue key -> the background, mid and tint colors used to draw the product thumbnail. */
private fun hue(hue: String?): Triple<Color, Color, Color> = when (hue) {
    "orange" -> Triple(orangeSoft,  orangeSofter,  orange)
    "violet" -> Triple(Color(0xFFEDE7FA), Color(0xFFD9CDF6), Color(0xFF7C5CFF))
    "blue"   -> Triple(blueSoft,    blueSofter,    blue)
    "green"  -> Triple(Color(0xFFDAF5E6), Color(0xFFB6EBCF), Color(0xFF098551))
    else     -> Triple(Color(0xFFF4F6FA), Color(0xFFE6EAF1), Color(0xFF5A6678))
}

/** Derives a hue key from keywords in the product name and brand. */
private fun pickHue(name: String, brand: String?): String {
    // Lowercasing makes the keyword match case-insensitive. A null brand adds only a trailing
    // space, so only the name is matched.
    val s = (name + " " + (brand ?: "")).lowercase()
    return when {
        s.contains("speaker") || s.contains("audio") || s.contains("headphone") || s.contains("sound") -> "blue"
        s.contains("kettle") || s.contains("watch") || s.contains("scale") || s.contains("fitness") -> "orange"
        // Branches are tested in order and the first match wins, so "smart speaker" is blue via
        // "speaker" and "smartwatch" is orange via "watch". "ar" counts only as a word of its own,
        // so "smart monitor" or "charger" are not AR.
        Regex("\\bar\\b").containsMatchIn(s) || s.contains("glass") || s.contains("vr") -> "violet"
        // "gray" has no case in hue(), so it gets the neutral else palette; in toModel it also
        // gets the Briefcase shape.
        s.contains("compute") || s.contains("laptop") || s.contains("monitor") -> "gray"
        else -> "blue"
    }
}

/** ProductDto -> the UI's Product.
 *  forcedHue, when given, overrides the palette derived from name and brand; null = derived default. */
fun ProductDto.toModel(forcedHue: String? = null): Product {
    // forcedHue is not checked. An unknown key falls through to the neutral palette and the
    // Briefcase shape.
    val hueKey = forcedHue ?: pickHue(name, brand)
    val (b, m, t) = hue(hueKey)
    // toInt() drops the fraction, so 12.99 shows as 12 with mrp 13, and 12.0 shows as 12 with mrp
    // null.
    val priceInt = basePrice.toInt()
    val mrp = if (basePrice > priceInt) priceInt + 1 else null   // next whole unit when the price has a fraction
    val shape = when (hueKey) {
        "orange" -> IconShape.Bulb
        "violet" -> IconShape.Circle
        "blue"   -> IconShape.Rect
        else     -> IconShape.Briefcase
    }
    return Product(
        id = id, name = name, category = brand ?: "Concept", price = priceInt, originalPrice = mrp,
        rating = rating, ratingCount = ratingCount, gradientStart = b, gradientEnd = m, iconColor = t, iconShape = shape,
        badge = badge, badgeColor = if (badge != null) orange else null,
        brand = brand, description = description, currency = currency,
        storeId = storeId, storeName = storeName, status = status, categoryId = categoryId,
        salesCount = salesCount, imageUrl = imageUrl,
        isTranslated = isTranslated
    )
}

/** ProductDetailDto -> the UI's ProductDetail. */
fun ProductDetailDto.toModel(): ProductDetail =
    ProductDetail(
        id = id, name = name, brand = brand, description = description,
        basePrice = basePrice, currency = currency, rating = rating, ratingCount = ratingCount, salesCount = salesCount,
        badge = badge, status = status, artSvg = artSvg, imageUrl = imageUrl, videoUrl = videoUrl,
        categoryId = categoryId,
        store = store?.let { StoreInfo(it.id, it.name, it.rating, it.isVerified, it.isOfficial) },
        skus = skus.map { SkuVariant(it.id, it.skuCode, decodeAttrs(it.attrs), it.price, it.stockAvailable) },
        media = media.map { MediaItem(it.kind, it.url, it.poster, it.alt, it.caption, it.aiDescription) },
        spec = decodeSpecMap(spec), richBody = richBody,
        isTranslated = isTranslated, sourceLocale = sourceLocale, localeServed = localeServed
    )

/** Decodes the spec (key -> value) map; only primitive values are kept. */
private fun decodeSpecMap(raw: JsonElement?): Map<String, String> {
    if (raw == null) return emptyMap()
    val obj = raw as? JsonObject ?: return emptyMap()
    // Nested objects and arrays are dropped. A JSON null is a JsonPrimitive whose content is
    // "null", so it is kept as that text.
    return obj.mapNotNull { (k, v) ->
        when (v) {
            is JsonPrimitive -> k to v.content
            else -> null
        }
    }.toMap()
}

/** Decodes the SKU attrs ({ color: "black" }) -> a string map (for option filtering). */
private fun decodeAttrs(raw: JsonElement?): Map<String, String> {
    val obj = raw as? JsonObject ?: return emptyMap()
    // Same rule as decodeSpecMap: non-primitive values are skipped, and a JSON null becomes the
    // string "null".
    return obj.mapNotNull { (k, v) -> (v as? JsonPrimitive)?.content?.let { k to it } }.toMap()
}

/** AddressDto -> UI Address. */
fun AddressDto.toModel(): Address = Address(
    id = id,
    label = if (isDefault) "Home" else "Address",
    name = recipient, phone = phone, line1 = street, line2 = "",
    city = city ?: "", region = province ?: "", zip = postalCode ?: "",
    country = country,
    isDefault = isDefault
)

/** OrderDto -> UI Order (purchase history). Best-effort mapping; unknown fields are filled neutrally. */
fun OrderDto.toModel(): Order {
    // Matching is case-sensitive, so "Shipped" or any unlisted status maps to PROCESSING.
    val orderStatus = when (status) {
        "shipped" -> OrderStatus.SHIPPED
        "delivered" -> OrderStatus.DELIVERED
        "cancelled" -> OrderStatus.CANCELLED
        // paid/processing/otherwise -> process in progress
        else -> OrderStatus.PROCESSING
    }
    // Only the first character is uppercased, so "paid" becomes "Paid". An empty status stays
    // empty.
    val statusLabel = status.replaceFirstChar { it.uppercase() }
    // take(10) keeps the date part of an ISO-8601 timestamp. Strings shorter than 10 characters
    // are returned whole.
    val eta = createdAt.take(10)
    // The order data carries no address -> fill in the user's default address (or a neutral placeholder).
    val addr = AddressStore.default ?: Address(
        "fallback", "Home", "—", "—", "—", "", "—", "—", "—", "US", isDefault = true
    )
    // The order data has no tracking -> fill in a single current-state entry.
    val events = listOf(TrackingEvent(statusLabel, storeName ?: "Concept", eta, isCompleted = true, isCurrent = true))
    // total.toInt() drops any fraction, so 49.99 becomes 49.
    return Order(
        id = id,
        placedAt = createdAt.take(10),
        status = orderStatus,
        // Items whose product is not in the catalogue are left out.
        lines = items.mapNotNull { i -> i.productId?.let(Catalog::byId)?.let { CartLine(it, i.qty) } },
        total = total.toInt(),
        shipTo = addr,
        tracking = events,
        carrier = "USPS",
        trackingNumber = orderNo,
        eta = eta
    )
}

/** NotificationDto -> UI AppNotification. */
fun NotificationDto.toModel(): AppNotification = AppNotification(
    id = id,
    kind = when (kind) {
        "delivery" -> NotificationKind.Order
        "live" -> NotificationKind.Live
        "drop" -> NotificationKind.Drop
        "wishlist" -> NotificationKind.Drop      // wishlist -> Drop group
        "promo" -> NotificationKind.Deal         // promo -> deal group
        "order" -> NotificationKind.Order
        "deal" -> NotificationKind.Deal
        "system" -> NotificationKind.System
        else -> NotificationKind.System
    },
    title = title,
    message = body ?: "",
    time = createdAt.take(16).replace('T', ' '),
    unread = !read
)
