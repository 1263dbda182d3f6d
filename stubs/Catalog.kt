// Stands in for the backend's catalogue and content services: product search with cursor paging,
// product detail with SKUs and media, compliance and AI cards, home categories, featured brands,
// live currency rates, deep reviews, pickup points (nearest first), stories with view/like counts
// and live rooms with their chat. Everything here is read from stubs/catalog.json.
package ai.cybevio.stubs

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.util.Base64
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

internal fun World.storeName(p: JsonObject) = stores[p.str("storeId")]?.str("name")
internal fun World.categoryName(p: JsonObject) = categories.firstOrNull { it.str("id") == p.str("categoryId") }?.str("name")
internal fun JsonObject.price() = num("basePrice")!!
internal fun JsonObject.hue() = str("hue") ?: "orange"

/** ProductDto. */
internal fun World.productDto(p: JsonObject) = buildJsonObject {
    copy(p, "id", "name", "brand", "description", "storeId")
    opt("storeName", storeName(p))
    copy(p, "categoryId", "basePrice", "currency", "rating", "ratingCount", "salesCount", "badge", "status")
}

/** StoryProductDto (also used by live rooms). */
internal fun storyProduct(p: JsonObject) = buildJsonObject {
    copy(p, "id", "name", "brand"); put("price", p.price()); copy(p, "categoryId")
}

private fun encodeCursor(offset: Int) = Base64.getUrlEncoder().withoutPadding().encodeToString("o:$offset".toByteArray())
private fun decodeCursor(c: String): Int =
    runCatching { String(Base64.getUrlDecoder().decode(c)).removePrefix("o:").toInt() }.getOrNull()?.takeIf { it >= 0 } ?: fail(400, "bad_request")

/** Great-circle distance in miles. */
private fun miles(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
    val r = Math.toRadians(1.0)
    val a = sin((lat2 - lat1) * r / 2).pow(2) + cos(lat1 * r) * cos(lat2 * r) * sin((lng2 - lng1) * r / 2).pow(2)
    return 2 * 3958.8 * asin(sqrt(a))
}

/** [src] with each of [fields] replaced by its "<field>I18n" entry for [locale], when there is one. */
private fun localized(src: JsonObject, locale: String?, vararg fields: String): JsonObject {
    if (locale == null) return src
    val out = src.toMutableMap()
    for (f in fields) src.obj(f + "I18n")?.str(locale)?.let { out[f] = JsonPrimitive(it) }
    return JsonObject(out)
}

private fun World.storyJson(s: Story) = buildJsonObject {
    copy(s.data, "id", "authorHandle", "authorAvatarHue", "productId", "caption", "hashtags", "mediaHue", "durationMs")
    put("views", s.views); put("likes", s.likes)
    put("createdAt", iso(t0 - ((s.data.num("ageHours") ?: 0.0) * HOUR).toLong()))
    productOrNull(s.data.str("productId"))?.let { put("product", storyProduct(it)) }
}

private fun World.roomJson(r: LiveRoom) = buildJsonObject {
    val d = r.data
    copy(d, "id", "storeId", "title", "hostName", "hostHandle", "hostInitial", "hostAvatarColor", "coverHue", "gradientStart", "gradientEnd",
        "iconColor", "iconShape", "livePrice", "status", "viewers", "productIds")
    val ps = (d["productIds"] as? JsonArray)?.mapNotNull { productOrNull((it as JsonPrimitive).content) }.orEmpty()
    opt("productName", ps.firstOrNull()?.str("name"))
    put("scheduledAt", iso(t0 + ((d.num("startsInMinutes") ?: 0.0) * MINUTE).toLong()))
    put("products", arr(ps.map(::storyProduct)))
}

/** LiveMessageDto, with the userInitial the room screen reads. */
private fun liveMessage(m: JsonObject): JsonObject {
    val name = m.str("authorName")!!
    return JsonObject(m + mapOf("userInitial" to JsonPrimitive(name.take(1).uppercase())))
}

private fun World.deepReviewJson(r: JsonObject) = buildJsonObject {
    fun ref(id: String?) = productOrNull(id)?.let { p -> buildJsonObject { copy(p, "id", "name", "brand"); put("price", p.price()) } }
    r.forEach { (k, v) -> put(k, v) }
    opt("product", ref(r.str("productId"))); opt("rival", ref(r.str("rivalId")))
}

internal fun Routes.catalog() {
    get("/products") {
        val limit = (q("limit")?.toIntOrNull() ?: 24).coerceIn(1, 100)
        val offset = q("cursor")?.let(::decodeCursor) ?: 0
        val terms = q("q")?.lowercase()?.split(Regex("\\s+"))?.filter { it.isNotEmpty() }.orEmpty()
        val list = w.products.filter { p ->
            val hay = listOfNotNull(p.str("name"), p.str("brand"), p.str("description")).joinToString(" ").lowercase()
            terms.all { it in hay } &&
                (q("cat") == null || p.str("categoryId") == q("cat"))
        }
        val page = list.drop(offset).take(limit)
        val next = offset + page.size
        buildJsonObject {
            put("items", arr(page.map { w.productDto(it) }))
            put("total", list.size)
            put("hasMore", next < list.size)
            if (next < list.size) put("nextCursor", encodeCursor(next))
        }
    }

    get("/products/{id}") {
        val p = w.product(p("id"))
        buildJsonObject {
            copy(p, "id", "name", "brand", "description", "categoryId", "storeId", "basePrice", "currency", "rating", "ratingCount", "salesCount",
                "badge", "status", "spec", "richBody")
            w.stores[p.str("storeId")]?.let { s -> put("store", buildJsonObject { copy(s, "id", "name", "rating", "isVerified", "isOfficial") }) }
            put("skus", arr(p.objs("skus").map { s -> buildJsonObject { copy(s, "id", "skuCode", "attrs", "price", "stockAvailable") } }))
            // The data file's media urls are paths served by the stub itself.
            put("media", arr(p.objs("media").map { m -> JsonObject(m + ("url" to JsonPrimitive(origin + m.str("url")))) }))
        }
    }

    // No record: 404, which the app reads as "none".
    get("/products/{id}/compliance") { w.product(p("id")).obj("compliance") ?: notFound() }
    get("/products/{id}/ai") { w.product(p("id")).obj("ai") ?: notFound() }

    get("/home-categories") {
        arr(w.data.objs("homeCategories").sortedBy { it.num("sortOrder") ?: 0.0 }.map { localized(it, q("locale"), "name") })
    }

    get("/featured-brands") {
        arr(w.data.objs("featuredBrands").sortedBy { it.num("sortOrder") ?: 0.0 }.map { localized(it, q("locale"), "tag", "story") })
    }

    get("/featured-brands/{id}") {
        val b = w.data.objs("featuredBrands").firstOrNull { it.str("id") == p("id") } ?: notFound()
        val items = w.products.filter { p ->
            b.str("brandFilter")?.let { p.str("brand").equals(it, ignoreCase = true) } ?: (p.str("storeId") == b.str("storeId"))
        }
        JsonObject(localized(b, q("locale"), "tag", "story") + ("products" to arr(items.map { p ->
            buildJsonObject { copy(p, "id", "name", "brand"); put("price", p.price()); copy(p, "rating", "ratingCount", "badge", "categoryId") }
        })))
    }

    get("/currencies/live") {
        buildJsonObject { put("base", "USD"); put("fetchedAt", w.now()); put("currencies", arr(w.data.objs("currencies"))) }
    }

    get("/deep-reviews") {
        arr(w.data.objs("deepReviews").filter { q("productId") == null || it.str("productId") == q("productId") }.map { w.deepReviewJson(it) })
    }
    get("/deep-reviews/{id}") { w.deepReviewJson(w.data.objs("deepReviews").firstOrNull { it.str("id") == p("id") } ?: notFound()) }

    get("/pickup-points") {
        val lat = q("lat")?.toDoubleOrNull()
        val lng = q("lng")?.toDoubleOrNull()
        val points = w.data.objs("pickupPoints")
        if (lat == null || lng == null) return@get arr(points)
        arr(points.map { it to miles(lat, lng, it.num("lat")!!, it.num("lng")!!) }.sortedBy { it.second }.map { (pt, d) ->
            JsonObject(pt + ("distMi" to JsonPrimitive(round2(d))))
        })
    }
    get("/pickup-points/{id}") { w.data.objs("pickupPoints").firstOrNull { it.str("id") == p("id") } ?: notFound() }

    get("/stories") { arr(w.stories.map { w.storyJson(it) }) }
    get("/stories/{id}") { w.storyJson(w.stories.firstOrNull { it.data.str("id") == p("id") } ?: notFound()) }
    // Every call counts a view; {"liked":true} adds the caller's like once.
    post("/stories/{id}/view", auth = true) {
        val s = w.stories.firstOrNull { it.data.str("id") == p("id") } ?: notFound()
        s.views++
        if (body.bool("liked", false) && s.likedBy.add(me.id)) s.likes++
        ok()
    }

    get("/live/rooms") {
        arr(w.liveRooms.filter { q("status") == null || it.data.str("status") == q("status") }.map { w.roomJson(it) })
    }
    get("/live/rooms/{id}") { w.roomJson(w.liveRooms.firstOrNull { it.data.str("id") == p("id") } ?: notFound()) }
    get("/live/rooms/{id}/messages") {
        arr((w.liveRooms.firstOrNull { it.data.str("id") == p("id") } ?: notFound()).messages.map(::liveMessage))
    }
    post("/live/rooms/{id}/messages", auth = true) {
        val room = w.liveRooms.firstOrNull { it.data.str("id") == p("id") } ?: notFound()
        val m = buildJsonObject {
            put("id", w.id("lm")); put("authorName", me.name); put("text", body.text("text")); put("kind", "chat"); put("createdAt", iso(w.now()))
        }
        room.messages += m
        status = 201
        liveMessage(m)
    }
}
