// Stands in for the backend's AI shopping advisor (/advisor/chats) and customer support
// (/support/tickets). The advisor's reply is worked out from the user's words and the catalogue
// (products whose name, brand, description or category match, within a budget such as "under
// $200"); support answers with an automatic agent until the ticket is transferred to a human.
package ai.cybevio.stubs

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

private val STOP = setOf(
    "the", "and", "for", "with", "that", "this", "what", "which", "want", "need", "looking", "something", "some", "good", "best",
    "under", "below", "less", "than", "about", "have", "any", "can", "you", "your", "show", "find", "recommend", "please",
    "would", "like", "get", "buy", "are", "there", "one", "new", "from", "help", "gift", "nice", "cheap", "great",
)
private val BUDGET = Regex("(?:under|below|less than|max(?:imum)?|up to|<)\\s*\\$?\\s*(\\d+(?:\\.\\d+)?)")

/** RecommendationDto. */
private fun World.recommendation(p: JsonObject) = buildJsonObject {
    put("id", p.str("id")!!); put("name", p.str("name")!!)
    put("tagline", listOfNotNull(p.str("brand"), categoryName(p)).joinToString(" · "))
    put("price", p.price()); put("hue", p.hue()); copy(p, "rating")
}

/** The advisor's answer to [text]: reply text, recommended products and the bundle saving. */
private fun World.advise(text: String): Triple<String, List<JsonObject>, Double> {
    val lower = text.lowercase()
    val budget = BUDGET.find(lower)?.groupValues?.get(1)?.toDouble()
    val words = lower.split(Regex("[^\\p{L}\\p{N}]+")).filter { it.length >= 3 && it !in STOP && it.toDoubleOrNull() == null }
        .map { if (it.length > 4) it.removeSuffix("s") else it }
    fun score(p: JsonObject) = words.sumOf { w ->
        (if (p.str("name")!!.lowercase().contains(w)) 3 else 0) +
            (if (p.str("brand").orEmpty().lowercase().contains(w)) 3 else 0) +
            (if (p.str("description").orEmpty().lowercase().contains(w)) 2 else 0) +
            (if ((categoryName(p).orEmpty() + " " + p.str("categoryId")).lowercase().contains(w)) 1 else 0)
    }
    val affordable = products.filter { budget == null || it.price() <= budget }
    val scored = affordable.map { it to score(it) }.filter { it.second > 0 }
    // Only products at least half as relevant as the best match.
    val best = scored.maxOfOrNull { it.second } ?: 0
    val picks = scored.filter { it.second * 2 >= best }
        .sortedWith(compareByDescending<Pair<JsonObject, Int>> { it.second }.thenByDescending { it.first.num("rating") ?: 0.0 })
        .take(3).map { it.first }
    val within = budget?.let { " within ${money(it)}" } ?: ""
    if (picks.isEmpty()) {
        val popular = affordable.sortedByDescending { it.num("salesCount") ?: 0.0 }.take(2)
        val reply = buildString {
            append(if (words.isEmpty()) "Tell me what you are shopping for, for example \"a speaker under \$150\"." else "I couldn't find anything matching \"${text.trim()}\"$within.")
            append(" I can help with ${categories.joinToString { it.str("name")!! }}.")
            if (popular.isNotEmpty()) append(" Popular right now: ${popular.joinToString { "${it.str("name")} (${money(it.price())})" }}.")
        }
        return Triple(reply, popular, 0.0)
    }
    val sum = round2(picks.sumOf { it.price() })
    val savings = if (picks.size >= 2) round2(sum * 0.05) else 0.0
    val reply = buildString {
        append("Here is what I found for \"${text.trim()}\"$within:")
        picks.forEach { p ->
            append("\n• ${p.str("name")} by ${p.str("brand")}: ${money(p.price())}, rated ${p.num("rating")} from ${p.num("ratingCount")?.toInt()} reviews. ${p.str("description")}")
        }
        if (savings > 0) append("\nTogether they cost ${money(sum)}; as a bundle you save ${money(savings)}.")
    }
    return Triple(reply, picks, savings)
}

private fun chatJson(c: Chat) = buildJsonObject {
    put("id", c.id); put("title", c.title); put("createdAt", iso(c.createdAt)); put("updatedAt", iso(c.updatedAt)); put("messages", arr(c.messages))
}

private fun ticketJson(t: Ticket) = buildJsonObject {
    put("id", t.id); put("subject", t.subject); put("status", t.status); opt("customerLang", t.customerLang); opt("orderId", t.orderId)
    put("createdAt", iso(t.createdAt)); put("updatedAt", iso(t.updatedAt)); put("messages", arr(t.messages))
}

private fun World.say(t: Ticket, role: String, text: String) {
    t.messages += buildJsonObject { put("id", id("sm")); put("role", role); put("text", text); put("createdAt", iso(now())) }
    t.updatedAt = now()
}

/** The automatic agent's answer, from keywords of [text] and the customer's orders. */
private fun agentReply(a: Account, t: Ticket, text: String): String {
    val s = text.lowercase()
    fun has(vararg k: String) = k.any { it in s }
    val order = t.orderId?.let { id -> a.orders.firstOrNull { it.id == id || it.orderNo == id } } ?: a.orders.firstOrNull()
    return when {
        has("refund", "return", "broken", "damaged", "exchange") ->
            "Sorry about that. Items can be returned within 30 days of delivery" +
                (order?.let { ", and I can start a return for order ${it.orderNo} if you tell me which item" } ?: "") +
                ". Refunds reach your original payment method 3-5 business days after we receive the item."
        has("cancel") -> order?.let {
            if (it.status == "pending" || it.status == "paid") "Order ${it.orderNo} has not shipped yet, so it can still be cancelled from the order page."
            else "Order ${it.orderNo} is ${it.status}, so it can no longer be cancelled, but you can return it after delivery."
        } ?: "I can't find an order on your account to cancel."
        has("order", "deliver", "shipping", "ship", "track", "package", "arrive", "where") -> order?.let {
            "Order ${it.orderNo} (${it.items.sumOf { i -> i.qty }} item(s), ${money(it.total)}) is ${it.status}. It was placed on ${iso(it.createdAt).take(10)}."
        } ?: "I can't find an order on your account yet. Orders show up here right after checkout."
        has("password", "sign in", "login", "log in", "account", "e-mail", "email") ->
            "You can reset your password from Sign in > Forgot password; the link we e-mail you works for one hour."
        else -> "Thanks, ${a.name}. I've added this to your ticket. If you'd like a person to take over, choose \"Talk to a human\"."
    }
}

internal fun Routes.chat() {
    // ---- advisor ----
    get("/advisor/chats", auth = true) { arr(me.chats.sortedByDescending { it.updatedAt }.map(::chatJson)) }
    get("/advisor/chats/{id}", auth = true) { chatJson(me.chats.firstOrNull { it.id == p("id") } ?: notFound()) }

    post("/advisor/chats", auth = true) {
        val c = Chat(w.id("chat"), body.optText("title")?.trim()?.takeIf { it.isNotEmpty() }?.take(80) ?: "New chat", w.now())
        me.chats += c
        status = 201
        chatJson(c)
    }

    // Saves the user's message and the advisor's reply in the chat and returns both.
    post("/advisor/chats/{id}/messages", auth = true) {
        val c = me.chats.firstOrNull { it.id == p("id") } ?: notFound()
        val text = body.text("text")
        if (text.length > 2000) invalid()
        val mine = buildJsonObject { put("id", w.id("am")); put("role", "user"); put("content", text); put("createdAt", iso(w.now())) }
        val (reply, picks, savings) = w.advise(text)
        val answer = buildJsonObject {
            put("id", w.id("am")); put("role", "ai"); put("content", reply); put("createdAt", iso(w.now()))
            put("recommendations", arr(picks.map { w.recommendation(it) }))
        }
        if (c.messages.isEmpty() && c.title == "New chat") c.title = text.take(40)
        c.messages += mine
        c.messages += answer
        c.updatedAt = w.now()
        buildJsonObject { put("provider", "cybevio-stub"); put("bundleSavings", savings); put("messages", arr(listOf(mine, answer))) }
    }

    delete("/advisor/chats/{id}", auth = true) {
        if (!me.chats.removeIf { it.id == p("id") }) notFound()
        ok()
    }

    // ---- support ----
    get("/support/tickets", auth = true) { arr(me.tickets.sortedByDescending { it.updatedAt }.map(::ticketJson)) }
    get("/support/tickets/{id}", auth = true) { ticketJson(me.tickets.firstOrNull { it.id == p("id") } ?: notFound()) }

    post("/support/tickets", auth = true) {
        val subject = body.text("subject")
        val message = body.text("message")
        val orderId = body.optText("orderId")?.trim()?.takeIf { it.isNotEmpty() }
        if (subject.length > 200 || message.length > 4000) invalid()
        if (orderId != null && me.orders.none { it.id == orderId || it.orderNo == orderId }) notFound()
        val t = Ticket(w.id("tk"), subject, body.optText("customerLang"), orderId, w.now())
        w.say(t, "user", message)
        w.say(t, "agent", "Hi ${me.name}! " + agentReply(me, t, "$subject $message"))
        me.tickets += t
        status = 201
        ticketJson(t)
    }

    // The automatic agent answers until the ticket is transferred; after that the message waits for a person.
    post("/support/tickets/{id}/messages", auth = true) {
        val t = me.tickets.firstOrNull { it.id == p("id") } ?: notFound()
        val text = body.text("text")
        if (text.length > 4000) invalid()
        w.say(t, "user", text)
        if (t.status == "open") w.say(t, "agent", agentReply(me, t, text))
        ticketJson(t)
    }

    post("/support/tickets/{id}/transfer", auth = true) {
        val t = me.tickets.firstOrNull { it.id == p("id") } ?: notFound()
        if (t.status != "human") {
            t.status = "human"
            w.say(t, "system", "You are being transferred to a human agent. Someone from our team will reply here, usually within a few minutes.")
        }
        ticketJson(t)
    }
}
