// Stands in for the backend's per-user services (all need a bearer token): cart, orders and
// checkout, and the /me/* resources: addresses, favorites, notifications, family sharing,
// referral, reviews and subscriptions.
package ai.cybevio.stubs

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** Referral reward per friend and its cap (the app's InviteStore: 20 per friend, 200 a month). */
private const val REFERRAL_REWARD = 20.0
private const val REFERRAL_GOAL = 200.0
private val FREQ = Regex("^(\\d{1,2})(w|mo)$")

private fun World.lineJson(l: CartLine) = product(l.productId).let { p ->
    buildJsonObject {
        put("id", l.id); put("productId", l.productId); opt("skuId", l.skuId); put("qty", l.qty)
        put("name", p.str("name")!!); opt("brand", p.str("brand")); put("price", l.price)
        put("storeId", p.str("storeId")!!); opt("storeName", storeName(p))
    }
}

private fun World.orderJson(o: Order) = buildJsonObject {
    put("id", o.id); put("orderNo", o.orderNo); put("status", o.status); put("total", o.total)
    put("storeId", o.storeId); opt("storeName", stores[o.storeId]?.str("name"))
    put("createdAt", iso(o.createdAt)); opt("paidAt", o.paidAt?.let(::iso))
    put("items", arr(o.items.map { i ->
        buildJsonObject {
            put("id", i.id); put("productId", i.productId); opt("skuId", i.skuId); put("name", i.name); put("qty", i.qty); put("unitPrice", i.unitPrice)
        }
    }))
    opt("addressId", o.addressId); opt("remark", o.remark)
}

private fun summary(o: Order) = buildJsonObject { put("id", o.id); put("orderNo", o.orderNo); put("total", o.total); put("status", o.status) }

private fun noticeJson(n: Notice) = buildJsonObject {
    put("id", n.id); put("kind", n.kind); put("title", n.title); opt("body", n.body); put("createdAt", iso(n.createdAt)); put("read", n.read)
}

internal fun World.notify(a: Account, kind: String, title: String, body: String) {
    a.notifications += Notice(id("n"), kind, title, body, now(), false)
}

/** The AddressDto [id] built from an AddressInput body; omitted optional keys take the input's defaults. */
private fun Call.address(id: String) = buildJsonObject {
    put("id", id)
    put("recipient", body.text("recipient")); put("phone", body.text("phone")); put("country", body.text("country"))
    opt("province", body.optText("province")); opt("city", body.optText("city")); put("street", body.text("street"))
    opt("postalCode", body.optText("postalCode")); put("isDefault", body.bool("isDefault", false))
}

/** Keeps exactly one default address: [preferred] if given, else the current one, else the first. */
private fun Account.settleDefault(preferred: String?) {
    val keep = preferred ?: addresses.firstOrNull { it.str("isDefault") == "true" }?.str("id") ?: addresses.firstOrNull()?.str("id")
    addresses.replaceAll { JsonObject(it + ("isDefault" to JsonPrimitive(it.str("id") == keep))) }
}

private fun World.familyJson(f: Family) = buildJsonObject {
    put("id", f.id); put("ownerId", f.ownerId)
    put("benefits", buildJsonObject { f.benefits.forEach { (k, v) -> put(k, v) } })
    put("members", arr(f.members)); put("pendingInvites", arr(f.invites)); put("pendingApprovals", arr(f.approvals))
}

private fun referralJson(a: Account) = buildJsonObject {
    put("code", a.referralCode); put("reward", REFERRAL_REWARD); put("goal", REFERRAL_GOAL)
    put("invitedCount", a.invitedCount); put("joinedCount", a.joinedCount); put("cashedOut", a.cashedOut)
}

private fun periodMs(freq: String): Long {
    val (n, unit) = FREQ.matchEntire(freq)!!.destructured
    return n.toLong() * (if (unit == "w") 7 else 30) * DAY
}

private fun World.subscriptionJson(s: Subscription) = product(s.productId).let { p ->
    buildJsonObject {
        put("id", s.id); put("productId", s.productId); put("productName", p.str("name")!!); opt("productBrand", p.str("brand"))
        put("productHue", p.hue()); put("freq", s.freq); put("qty", s.qty); put("unitPrice", s.unitPrice); put("discountPct", 15)
        put("nextDeliverAt", iso(s.nextDeliverAt)); put("status", "active")
    }
}

internal fun Routes.shop() {
    // ---- cart ----
    get("/cart", auth = true) { arr(me.cart.map { w.lineJson(it) }) }

    // Adding a product already in the cart merges into its line and returns that line.
    post("/cart/items", auth = true) {
        val p = w.product(body.text("productId"))
        val skuId = body.optText("skuId")?.takeIf { it.isNotBlank() }
        val sku = skuId?.let { id -> p.objs("skus").firstOrNull { it.str("id") == id } ?: invalid() }
        val qty = body.int("qty", 1)
        if (qty !in 1..99) invalid()
        val line = me.cart.firstOrNull { it.productId == p.str("id") && it.skuId == skuId }
            ?.also { it.qty = (it.qty + qty).coerceAtMost(99) }
            ?: CartLine(w.id("ci"), p.str("id")!!, skuId, qty, sku?.num("price") ?: p.price()).also { me.cart += it; status = 201 }
        w.lineJson(line)
    }

    patch("/cart/items/{id}", auth = true) {
        val line = me.cart.firstOrNull { it.id == p("id") } ?: notFound()
        if (body["qty"] == null) invalid()
        val qty = body.int("qty", line.qty)
        if (qty !in 1..99) invalid()
        line.qty = qty
        w.lineJson(line)
    }

    delete("/cart/items/{id}", auth = true) {
        if (!me.cart.removeIf { it.id == p("id") }) notFound()
        ok()
    }

    // ---- orders ----
    get("/orders", auth = true) { arr(me.orders.map { w.orderJson(it) }) }
    get("/orders/{id}", auth = true) { w.orderJson(me.orders.firstOrNull { it.id == p("id") } ?: notFound()) }

    // The server-side cart becomes one order per store, and the cart is emptied.
    post("/orders/checkout", auth = true) {
        val addressId = body.text("addressId")
        val remark = body.optText("remark")?.trim()?.takeIf { it.isNotEmpty() }
        if (me.addresses.none { it.str("id") == addressId }) notFound()
        if (me.cart.isEmpty()) fail(409, "cart_empty")
        val made = me.cart.groupBy { w.product(it.productId).str("storeId")!! }.map { (storeId, lines) ->
            Order(w.id("o"), "CSA-${++w.orderSeq}", "pending", storeId, w.now(),
                lines.map { OrderItem(w.id("oi"), it.productId, it.skuId, w.product(it.productId).str("name")!!, it.qty, it.price) }, addressId, remark)
        }
        me.orders.addAll(0, made)
        me.cart.clear()
        val total = round2(made.sumOf { it.total })
        w.notify(me, "order", if (made.size == 1) "Order placed" else "${made.size} orders placed",
            "${made.joinToString { it.orderNo }} · ${made.sumOf { o -> o.items.sumOf { it.qty } }} item(s) · ${money(total)}. We'll tell you when it ships.")
        // A referred friend's first order pays the referrer's reward.
        me.referredBy?.let { w.accounts[it] }?.takeIf { !me.referralPaid }?.let { r ->
            r.cashedOut = minOf(REFERRAL_GOAL, r.cashedOut + REFERRAL_REWARD)
            me.referralPaid = true
        }
        status = 201
        buildJsonObject { put("orders", arr(made.map(::summary))) }
    }

    post("/orders/{id}/pay", auth = true) {
        val o = me.orders.firstOrNull { it.id == p("id") } ?: notFound()
        if (o.status != "pending") fail(409, "invalid_state")
        o.status = "paid"
        o.paidAt = w.now()
        w.orderJson(o)
    }

    post("/orders/{id}/cancel", auth = true) {
        val o = me.orders.firstOrNull { it.id == p("id") } ?: notFound()
        if (o.status != "pending" && o.status != "paid") fail(409, "invalid_state")
        o.status = "cancelled"
        w.orderJson(o)
    }

    // ---- addresses ----
    get("/me/addresses", auth = true) { arr(me.addresses) }

    post("/me/addresses", auth = true) {
        val a = address(w.id("addr"))
        me.addresses += a
        me.settleDefault(a.str("id").takeIf { a.str("isDefault") == "true" })
        status = 201
        me.addresses.last()
    }

    patch("/me/addresses/{id}", auth = true) {
        val i = me.addresses.indexOfFirst { it.str("id") == p("id") }.takeIf { it >= 0 } ?: notFound()
        val a = address(p("id"))
        me.addresses[i] = a
        me.settleDefault(p("id").takeIf { a.str("isDefault") == "true" })
        me.addresses[i]
    }

    delete("/me/addresses/{id}", auth = true) {
        if (!me.addresses.removeIf { it.str("id") == p("id") }) notFound()
        me.settleDefault(null)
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
        w.product(p("productId"))
        me.favorites += p("productId")
        ok()
    }
    delete("/me/favorites/{productId}", auth = true) {
        me.favorites -= p("productId")
        ok()
    }

    // ---- notifications ----
    get("/me/notifications", auth = true) {
        buildJsonObject {
            put("items", arr(me.notifications.sortedByDescending { it.createdAt }.map(::noticeJson)))
            put("unreadCount", me.notifications.count { !it.read })
        }
    }
    patch("/me/notifications/{id}", auth = true) {
        val n = me.notifications.firstOrNull { it.id == p("id") } ?: notFound()
        n.read = body.bool("read", true)
        noticeJson(n)
    }
    post("/me/notifications/read-all", auth = true) {
        val n = me.notifications.count { !it.read }
        me.notifications.forEach { it.read = true }
        buildJsonObject { put("ok", true); put("updated", n) }
    }
    delete("/me/notifications/{id}", auth = true) {
        if (!me.notifications.removeIf { it.id == p("id") }) notFound()
        ok()
    }

    // ---- family ----
    get("/me/family", auth = true) { w.familyJson(me.family) }

    // The body is the whole wanted state: a missing key means that benefit's default.
    patch("/me/family/benefits", auth = true) {
        me.family.benefits = mapOf(
            "shipping" to body.bool("shipping", true), "ai" to body.bool("ai", true),
            "wishlist" to body.bool("wishlist", true), "wallet" to body.bool("wallet", false),
        )
        w.familyJson(me.family)
    }

    post("/me/family/invite", auth = true) {
        val email = body.text("email").lowercase()
        val role = body.optText("role")?.trim()?.lowercase() ?: "adult"
        val age = if (body["age"] == null) null else body.int("age", 0)
        if (!validEmail(email) || role !in setOf("adult", "teen", "child", "senior") || (age != null && age !in 0..120)) invalid()
        if (me.family.members.any { it.str("email").equals(email, ignoreCase = true) }) fail(409, "already_member")
        if (me.family.invites.none { it.str("email") == email }) {
            me.family.invites += buildJsonObject { put("email", email); put("role", role); opt("age", age) }
        }
        w.familyJson(me.family)
    }

    delete("/me/family/members/{memberId}", auth = true) {
        val m = me.family.members.firstOrNull { it.str("id") == p("memberId") } ?: notFound()
        if (m.str("role") == "owner") invalid()
        me.family.members -= m
        w.familyJson(me.family)
    }

    post("/me/family/approvals/{approvalId}/decide", auth = true) {
        val approved = when (body.text("decision").lowercase()) {
            "approve", "approved", "accept", "yes" -> true
            "reject", "rejected", "deny", "denied", "decline", "declined", "no" -> false
            else -> invalid()
        }
        val ap = me.family.approvals.firstOrNull { it.str("id") == p("approvalId") } ?: notFound()
        me.family.approvals -= ap
        w.notify(me, "system", if (approved) "Purchase approved" else "Purchase declined",
            "${ap.str("productName")} for ${ap.str("requesterName")} · ${money(ap.num("amount")!!)}")
        w.familyJson(me.family)
    }

    // ---- referral ----
    get("/me/referral", auth = true) { referralJson(me) }

    // Each new address raises invitedCount once.
    post("/me/referral/invite", auth = true) {
        val emails = (body["emails"] as? JsonArray ?: invalid()).map { (it as? JsonPrimitive)?.takeIf { p -> p.isString }?.content?.trim()?.lowercase() ?: invalid() }
        if (emails.isEmpty() || emails.any { !validEmail(it) }) invalid()
        me.invitedCount += emails.filter { it != me.email.lowercase() }.count { me.invitedEmails.add(it) }
        referralJson(me)
    }

    post("/me/referral/redeem", auth = true) {
        val code = body.text("code")
        val r = w.accounts.values.firstOrNull { it.referralCode.equals(code, ignoreCase = true) } ?: notFound()
        if (r === me) invalid()
        if (me.referredBy != null) fail(409, "already_redeemed")
        me.referredBy = r.id
        r.joinedCount++
        w.notify(r, "system", "A friend joined", "${me.name} joined with your code ${r.referralCode}.")
        buildJsonObject { put("ok", true); put("referrerName", r.name) }
    }

    // ---- reviews (of delivered order items) ----
    post("/me/reviews", auth = true) {
        val itemId = body.text("orderItemId")
        val rating = body.int("rating", 0)
        val content = body.optText("content")?.trim()?.takeIf { it.isNotEmpty() }
        if (rating !in 1..5 || (content?.length ?: 0) > 2000) invalid()
        val order = me.orders.firstOrNull { o -> o.items.any { it.id == itemId } } ?: notFound()
        if (order.status != "delivered") fail(409, "invalid_state")
        if (me.reviews.any { it.str("orderItemId") == itemId }) fail(409, "already_reviewed")
        val r = buildJsonObject {
            put("id", w.id("rv")); put("orderItemId", itemId); put("orderId", order.id); put("productId", order.items.first { it.id == itemId }.productId)
            put("rating", rating); opt("content", content); put("createdAt", iso(w.now()))
        }
        me.reviews += r
        status = 201
        r
    }

    // ---- subscriptions ----
    get("/me/subscriptions", auth = true) { arr(me.subscriptions.map { w.subscriptionJson(it) }) }

    post("/me/subscriptions", auth = true) {
        val p = w.product(body.text("productId"))
        val freq = body.optText("freq")?.trim() ?: "1mo"
        val qty = body.int("qty", 1)
        val n = FREQ.matchEntire(freq)?.groupValues?.get(1)?.toInt() ?: invalid()
        if (n !in 1..12 || qty !in 1..20) invalid()
        if (me.subscriptions.any { it.productId == p.str("id") }) fail(409, "already_subscribed")
        val s = Subscription(w.id("sub"), p.str("id")!!, freq, qty, p.price(), w.now() + periodMs(freq))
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

    delete("/me/subscriptions/{id}", auth = true) {
        if (!me.subscriptions.removeIf { it.id == p("id") }) notFound()
        ok()
    }
}
