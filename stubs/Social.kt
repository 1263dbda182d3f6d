// Stands in for the backend's social-commerce services: group buys (join until groupSize is
// reached, then "full") and bargains where each signed-in user may help once to cut the price
// towards the target.
package ai.cybevio.stubs

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

private fun full(g: GroupBuy) = g.members.size >= g.groupSize

private fun World.groupJson(g: GroupBuy) = product(g.productId).let { p ->
    buildJsonObject {
        put("id", g.id); put("productId", g.productId); put("productName", p.str("name")!!); opt("productBrand", p.str("brand")); put("productHue", p.hue())
        put("groupSize", g.groupSize); put("groupPrice", g.groupPrice); put("retailPrice", p.price())
        put("expiresAt", iso(g.expiresAt)); put("status", if (full(g)) "full" else "open")
        put("members", arr(g.members.map { m -> buildJsonObject { put("userId", m.userId); put("name", m.name); put("joinedAt", iso(m.joinedAt)) } }))
        put("secondsLeft", maxOf(0L, (g.expiresAt - now()) / 1000))
    }
}

private fun World.bargainJson(b: Bargain) = product(b.productId).let { p ->
    buildJsonObject {
        put("id", b.id); put("productId", b.productId); put("productName", p.str("name")!!); opt("productBrand", p.str("brand"))
        put("productHue", p.hue()); put("startPrice", b.startPrice); put("targetPrice", b.targetPrice)
        put("cutSoFar", b.cutSoFar); put("currentPrice", b.currentPrice)
        put("progress", (b.cutSoFar / (b.startPrice - b.targetPrice)).coerceIn(0.0, 1.0))
        put("expiresAt", iso(b.expiresAt)); put("status", if (b.currentPrice <= b.targetPrice) "success" else "active")
        put("helps", arr(b.helps.sortedByDescending { it.createdAt }.map { h ->
            buildJsonObject { put("id", h.id); put("helperId", h.helperId); put("helperName", h.helperName); put("amount", h.amount); put("createdAt", iso(h.createdAt)) }
        }))
        put("secondsLeft", maxOf(0L, (b.expiresAt - now()) / 1000))
    }
}

internal fun Routes.social() {
    get("/groupbuys") { arr(w.groupBuys.filter { q("productId") == null || it.productId == q("productId") }.map { w.groupJson(it) }) }
    get("/groupbuys/{id}") { w.groupJson(w.groupBuys.firstOrNull { it.id == p("id") } ?: notFound()) }

    post("/groupbuys", auth = true) {
        val p = w.product(body.text("productId"))
        val g = GroupBuy(w.id("gb"), p.str("id")!!, body.int("groupSize", 3), round2(p.price() * (100 - body.int("discountPct", 20)) / 100),
            w.now() + body.int("durationHours", 24) * HOUR, mutableListOf(GroupMember(me.id, me.name, w.now())))
        w.groupBuys += g
        status = 201
        w.groupJson(g)
    }

    // Joining twice changes nothing.
    post("/groupbuys/{id}/join", auth = true) {
        val g = w.groupBuys.firstOrNull { it.id == p("id") } ?: notFound()
        if (g.members.none { it.userId == me.id }) {
            if (full(g)) fail(409, "group_full")
            g.members += GroupMember(me.id, me.name, w.now())
        }
        w.groupJson(g)
    }

    delete("/groupbuys/{id}/leave") {
        w.groupBuys.firstOrNull { it.id == p("id") }?.members?.removeIf { it.userId == me.id }
        ok()
    }

    get("/bargains", auth = true) { arr(w.bargains.filter { it.ownerId == me.id }.reversed().map { w.bargainJson(it) }) }
    // Open to every signed-in user, so friends can see what they help with.
    get("/bargains/{id}", auth = true) { w.bargainJson(w.bargains.firstOrNull { it.id == p("id") } ?: notFound()) }

    post("/bargains", auth = true) {
        val p = w.product(body.text("productId"))
        val b = Bargain(w.id("bg"), me.id, p.str("id")!!, p.price(), round2(p.price() * (100 - body.int("targetDiscountPct", 50)) / 100),
            w.now() + body.int("durationHours", 48) * HOUR)
        w.bargains += b
        status = 201
        w.bargainJson(b)
    }

    // The first help cuts 30% of what is left to the target, later ones 15%, never less than 1.00.
    post("/bargains/{id}/help", auth = true) {
        val b = w.bargains.firstOrNull { it.id == p("id") } ?: notFound()
        if (b.helps.any { it.helperId == me.id }) fail(409, "already_helped")
        val left = round2(b.currentPrice - b.targetPrice)
        val cut = minOf(left, maxOf(1.0, round2(left * if (b.helps.isEmpty()) 0.30 else 0.15)))
        b.helps += Help(w.id("help"), me.id, me.name, cut, w.now())
        w.bargainJson(b)
    }
}
