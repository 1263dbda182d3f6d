// Stands in for the backend's social-commerce services: group buys (join until groupSize is
// reached, then "full") and bargains where each signed-in user may help once to cut the price
// towards the target.
package ai.cybevio.stubs

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

private fun World.groupStatus(g: GroupBuy) = when {
    g.members.size >= g.groupSize -> "full"
    now() >= g.expiresAt -> "expired"
    else -> "open"
}

private fun World.groupJson(g: GroupBuy) = product(g.productId).let { p ->
    buildJsonObject {
        put("id", g.id); put("productId", g.productId); put("productName", p.str("name")!!); opt("productBrand", p.str("brand")); put("productHue", p.hue())
        put("groupSize", g.groupSize); put("groupPrice", g.groupPrice); put("retailPrice", p.price())
        put("expiresAt", iso(g.expiresAt)); put("status", groupStatus(g))
        put("members", arr(g.members.map { m -> buildJsonObject { put("userId", m.userId); put("name", m.name); put("joinedAt", iso(m.joinedAt)) } }))
        put("secondsLeft", maxOf(0L, (g.expiresAt - now()) / 1000))
    }
}

private fun World.bargainStatus(b: Bargain) = when {
    b.currentPrice <= b.targetPrice -> "success"
    now() >= b.expiresAt -> "expired"
    else -> "active"
}

private fun World.bargainJson(b: Bargain) = product(b.productId).let { p ->
    buildJsonObject {
        put("id", b.id); put("ownerId", b.ownerId); put("productId", b.productId); put("productName", p.str("name")!!); opt("productBrand", p.str("brand"))
        put("productHue", p.hue()); put("startPrice", b.startPrice); put("targetPrice", b.targetPrice)
        put("cutSoFar", b.cutSoFar); put("currentPrice", b.currentPrice)
        put("progress", (b.cutSoFar / (b.startPrice - b.targetPrice)).coerceIn(0.0, 1.0).let { Math.round(it * 10000) / 10000.0 })
        put("expiresAt", iso(b.expiresAt)); put("status", bargainStatus(b))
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
        val size = body.int("groupSize", 3)
        val hours = body.int("durationHours", 24)
        val pct = body.int("discountPct", 20)
        if (size !in 2..10 || hours !in 1..168 || pct !in 1..90) invalid()
        val g = GroupBuy(w.id("gb"), p.str("id")!!, size, round2(p.price() * (100 - pct) / 100), w.now() + hours * HOUR,
            mutableListOf(GroupMember(me.id, me.name, w.now())))
        w.groupBuys += g
        status = 201
        w.groupJson(g)
    }

    // Joining twice changes nothing; the join that fills the group tells every member.
    post("/groupbuys/{id}/join", auth = true) {
        val g = w.groupBuys.firstOrNull { it.id == p("id") } ?: notFound()
        if (g.members.none { it.userId == me.id }) {
            when (w.groupStatus(g)) {
                "full" -> fail(409, "group_full")
                "expired" -> fail(410, "group_expired")
            }
            g.members += GroupMember(me.id, me.name, w.now())
            if (w.groupStatus(g) == "full") {
                val name = w.product(g.productId).str("name")
                g.members.mapNotNull { w.accounts[it.userId] }.forEach { a ->
                    w.notify(a, "deal", "Group complete", "Your group for $name is full: you pay ${money(g.groupPrice)}.")
                }
            }
        }
        w.groupJson(g)
    }

    delete("/groupbuys/{id}/leave", auth = true) {
        val g = w.groupBuys.firstOrNull { it.id == p("id") } ?: notFound()
        val m = g.members.firstOrNull { it.userId == me.id } ?: notFound()
        if (w.groupStatus(g) == "full") fail(409, "group_full")
        g.members -= m
        ok()
    }

    get("/bargains", auth = true) { arr(w.bargains.filter { it.ownerId == me.id }.reversed().map { w.bargainJson(it) }) }
    // Open to every signed-in user, so friends can see what they help with.
    get("/bargains/{id}", auth = true) { w.bargainJson(w.bargains.firstOrNull { it.id == p("id") } ?: notFound()) }

    // A second start for a product with an active bargain returns that bargain.
    post("/bargains", auth = true) {
        val p = w.product(body.text("productId"))
        val hours = body.int("durationHours", 48)
        val pct = body.int("targetDiscountPct", 50)
        if (hours !in 1..168 || pct !in 1..90) invalid()
        w.bargains.firstOrNull { it.ownerId == me.id && it.productId == p.str("id") && w.bargainStatus(it) == "active" }?.let { return@post w.bargainJson(it) }
        val b = Bargain(w.id("bg"), me.id, p.str("id")!!, p.price(), round2(p.price() * (100 - pct) / 100), w.now() + hours * HOUR)
        w.bargains += b
        status = 201
        w.bargainJson(b)
    }

    // The first help cuts 30% of what is left to the target, later ones 15%, never less than 1.00.
    post("/bargains/{id}/help", auth = true) {
        val b = w.bargains.firstOrNull { it.id == p("id") } ?: notFound()
        when (w.bargainStatus(b)) {
            "success" -> fail(409, "bargain_closed")
            "expired" -> fail(410, "bargain_expired")
        }
        if (b.helps.any { it.helperId == me.id }) fail(409, "already_helped")
        val left = round2(b.currentPrice - b.targetPrice)
        val cut = minOf(left, maxOf(1.0, round2(left * if (b.helps.isEmpty()) 0.30 else 0.15)))
        b.helps += Help(w.id("help"), me.id, me.name, cut, w.now())
        if (w.bargainStatus(b) == "success") {
            w.accounts[b.ownerId]?.let { w.notify(it, "deal", "Bargain complete", "${w.product(b.productId).str("name")} is yours for ${money(b.currentPrice)}.") }
        }
        w.bargainJson(b)
    }
}
