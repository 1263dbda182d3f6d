// Stands in for the backend's per-user services (all need a bearer token): cart, orders and
// checkout, and the /me/* resources: addresses, favorites, notifications, family sharing,
// referral, reviews and subscriptions.
package ai.cybevio.stubs

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

private fun World.lineJson(l: CartLine) = product(l.productId).let { p ->
    buildJsonObject {
        put("id", l.id); put("productId", l.productId); put("qty", l.qty)
        put("name", p.str("name")!!); opt("brand", p.str("brand")); put("price", l.price)
        put("storeId", p.str("storeId")!!); opt("storeName", storeName(p))
    }
}

private fun World.orderJson(o: Order) = buildJsonObject {
    put("id", o.id); put("orderNo", o.orderNo); put("status", o.status); put("total", o.total)
    put("storeId", o.storeId); opt("storeName", stores[o.storeId]?.str("name"))
    put("createdAt", iso(o.createdAt)); opt("paidAt", o.paidAt?.let(::iso))
    put("items", arr(o.items.map { i ->
        buildJsonObject { put("id", i.id); put("productId", i.productId); put("qty", i.qty); put("unitPrice", i.unitPrice) }
    }))
}

private fun noticeJson(n: Notice) = buildJsonObject {
    put("id", n.id); put("kind", n.kind); put("title", n.title); opt("body", n.body); put("createdAt", iso(n.createdAt)); put("read", n.read)
}

/** The AddressDto [id] built from an AddressInput body; omitted optional keys take the input's defaults. */
private fun Call.address(id: String) = buildJsonObject {
    put("id", id)
    put("recipient", body.text("recipient")); put("phone", body.text("phone")); put("country", body.text("country"))
    opt("province", body.optText("province")); opt("city", body.optText("city")); put("street", body.text("street"))
    opt("postalCode", body.optText("postalCode")); put("isDefault", body.bool("isDefault", false))
}

/** Puts [a] at [i] (or adds it); a new default address clears the old default. */
private fun Account.saveAddress(a: JsonObject, i: Int = addresses.size) {
    if (a.str("isDefault") == "true") addresses.replaceAll { JsonObject(it + ("isDefault" to JsonPrimitive(false))) }
    if (i == addresses.size) addresses += a else addresses[i] = a
}

private fun World.familyJson(f: Family) = buildJsonObject {
    put("id", f.id); put("ownerId", f.ownerId)
    put("benefits", buildJsonObject { f.benefits.forEach { (k, v) -> put(k, v) } })
    put("members", arr(f.members)); put("pendingInvites", arr(f.invites)); put("pendingApprovals", arr(f.approvals))
}

/** Referral reward per friend and its cap (the app's InviteStore: 20 per friend, 200 a month). */
private fun referralJson(a: Account) = buildJsonObject {
    put("code", a.referralCode); put("reward", 20.0); put("goal", 200.0)
    put("invitedCount", a.invitedCount); put("joinedCount", a.joinedCount); put("cashedOut", a.cashedOut)
}

/** One delivery period of a frequency such as "2w" or "1mo". */
private fun periodMs(freq: String): Long {
    val (n, unit) = Regex("(\\d+)(w|mo)").matchEntire(freq)?.destructured ?: invalid()
    return n.toLong() * (if (unit == "w") 7 else 30) * DAY
}

private fun World.subscriptionJson(s: Subscription) = product(s.productId).let { p ->
    buildJsonObject {
        put("id", s.id); put("productId", s.productId); put("productName", p.str("name")!!); opt("productBrand", p.str("brand"))
        put("productHue", p.hue()); put("freq", s.freq); put("qty", s.qty); put("unitPrice", s.unitPrice)
        put("nextDeliverAt", iso(s.nextDeliverAt))
    }
}

internal fun Routes.shop() {
    // ---- cart ----
    get("/cart", auth = true) { arr(me.cart.map { w.lineJson(it) }) }

    // Adding a product already in the cart merges into its line and returns that line.
    post("/cart/items", auth = true) {
        val p = w.product(body.text("productId"))
        val qty = body.int("qty", 1)
        val line = me.cart.firstOrNull { it.productId == p.str("id") }?.also { it.qty += qty }
            ?: CartLine(w.id("ci"), p.str("id")!!, qty, p.price()).also { me.cart += it; status = 201 }
        w.lineJson(line)
    }

    patch("/cart/items/{id}") {
        val line = me.cart.firstOrNull { it.id == p("id") } ?: notFound()
        line.qty = body.int("qty", line.qty)
        w.lineJson(line)
    }

    delete("/cart/items/{id}") {
        me.cart.removeIf { it.id == p("id") }
        ok()
    }

    // ---- orders ----
    get("/orders", auth = true) { arr(me.orders.map { w.orderJson(it) }) }
    get("/orders/{id}", auth = true) { w.orderJson(me.orders.firstOrNull { it.id == p("id") } ?: notFound()) }

    // The server-side cart becomes one order per store, and the cart is emptied.
    post("/orders/checkout", auth = true) {
        body.text("addressId")
        if (me.cart.isEmpty()) fail(409, "cart_empty")
        val made = me.cart.groupBy { w.product(it.productId).str("storeId")!! }.map { (storeId, lines) ->
            Order(w.id("o"), "CSA-${++w.orderSeq}", "pending", storeId, w.now(), lines.map { OrderItem(w.id("oi"), it.productId, it.qty, it.price) })
        }
        me.orders.addAll(0, made)
        me.cart.clear()
        status = 201
        buildJsonObject { put("orders", arr(made.map { o -> buildJsonObject { put("id", o.id); put("orderNo", o.orderNo); put("total", o.total); put("status", o.status) } })) }
    }

    post("/orders/{id}/pay", auth = true) {
        val o = me.orders.firstOrNull { it.id == p("id") } ?: notFound()
        o.status = "paid"
        o.paidAt = w.now()
        w.orderJson(o)
    }

    post("/orders/{id}/cancel", auth = true) {
        val o = me.orders.firstOrNull { it.id == p("id") } ?: notFound()
        o.status = "cancelled"
        w.orderJson(o)
    }

    // ---- addresses ----
    get("/me/addresses", auth = true) { arr(me.addresses) }

    post("/me/addresses", auth = true) {
        val a = address(w.id("addr"))
        me.saveAddress(a)
        status = 201
        a
    }

    patch("/me/addresses/{id}") {
        val i = me.addresses.indexOfFirst { it.str("id") == p("id") }.takeIf { it >= 0 } ?: notFound()
        address(p("id")).also { me.saveAddress(it, i) }
    }

    delete("/me/addresses/{id}") {
        me.addresses.removeIf { it.str("id") == p("id") }
        ok()
    }

    // ---- favorites (adding and removing are idempotent) ----
    get("/me/favorites", auth = true) {
        arr(me.favorites.reversed().mapNotNull { w.productOrNull(it) }.map { p ->
            buildJsonObject {
                put("productId", p.str("id")!!); put("name", p.str("name")!!); opt("brand", p.str("brand")); put("price", p.price())
                copy(p, "categoryId", "rating", "ratingCount")
            }
        })
    }
    post("/me/favorites/{productId}", auth = true) {
        me.favorites += w.product(p("productId")).str("id")!!
        ok()
    }
    delete("/me/favorites/{productId}") {
        me.favorites -= p("productId")
        ok()
    }

    // ---- notifications ----
    get("/me/notifications", auth = true) {
        buildJsonObject { put("items", arr(me.notifications.sortedByDescending { it.createdAt }.map(::noticeJson))) }
    }
    patch("/me/notifications/{id}") {
        val n = me.notifications.firstOrNull { it.id == p("id") } ?: notFound()
        n.read = body.bool("read", true)
        noticeJson(n)
    }
    post("/me/notifications/read-all", auth = true) {
        me.notifications.forEach { it.read = true }
        ok()
    }
    delete("/me/notifications/{id}") {
        me.notifications.removeIf { it.id == p("id") }
        ok()
    }

    // ---- family ----
    get("/me/family", auth = true) { w.familyJson(me.family) }

    // The body is the whole wanted state: a missing key means that benefit's default.
    patch("/me/family/benefits") {
        me.family.benefits = mapOf(
            "shipping" to body.bool("shipping", true), "ai" to body.bool("ai", true),
            "wishlist" to body.bool("wishlist", true), "wallet" to body.bool("wallet", false),
        )
        w.familyJson(me.family)
    }

    post("/me/family/invite", auth = true) {
        val email = body.text("email").lowercase()
        if (me.family.invites.none { it.str("email") == email }) me.family.invites += buildJsonObject { put("email", email) }
        w.familyJson(me.family)
    }

    delete("/me/family/members/{memberId}") {
        me.family.members.removeIf { it.str("id") == p("memberId") }
        w.familyJson(me.family)
    }

    // Approving or declining both settle the request.
    post("/me/family/approvals/{approvalId}/decide", auth = true) {
        body.text("decision")
        if (!me.family.approvals.removeIf { it.str("id") == p("approvalId") }) notFound()
        w.familyJson(me.family)
    }

    // ---- referral ----
    get("/me/referral", auth = true) { referralJson(me) }

    // Each new address raises invitedCount once.
    post("/me/referral/invite", auth = true) {
        val emails = (body["emails"] as? JsonArray ?: invalid()).map { (it as JsonPrimitive).content.trim().lowercase() }
        me.invitedCount += emails.count { me.invitedEmails.add(it) }
        referralJson(me)
    }

    post("/me/referral/redeem", auth = true) {
        val code = body.text("code")
        val r = w.accounts.values.firstOrNull { it.referralCode.equals(code, ignoreCase = true) } ?: notFound()
        r.joinedCount++
        ok()
    }

    // ---- reviews (of the caller's order items) ----
    post("/me/reviews", auth = true) {
        val itemId = body.text("orderItemId")
        if (me.orders.none { o -> o.items.any { it.id == itemId } }) notFound()
        val r = buildJsonObject {
            put("id", w.id("rv")); put("orderItemId", itemId); put("rating", body.int("rating", 5)); opt("content", body.optText("content"))
        }
        me.reviews += r
        status = 201
        r
    }

    // ---- subscriptions ----
    get("/me/subscriptions", auth = true) { arr(me.subscriptions.map { w.subscriptionJson(it) }) }

    post("/me/subscriptions", auth = true) {
        val p = w.product(body.text("productId"))
        val freq = body.optText("freq") ?: "1mo"
        val s = Subscription(w.id("sub"), p.str("id")!!, freq, body.int("qty", 1), p.price(), w.now() + periodMs(freq))
        me.subscriptions += s
        status = 201
        w.subscriptionJson(s)
    }

    // Skipping moves the next delivery on by one period.
    post("/me/subscriptions/{id}/skip", auth = true) {
        val s = me.subscriptions.firstOrNull { it.id == p("id") } ?: notFound()
        s.nextDeliverAt += periodMs(s.freq)
        w.subscriptionJson(s)
    }

    delete("/me/subscriptions/{id}") {
        me.subscriptions.removeIf { it.id == p("id") }
        ok()
    }
}
