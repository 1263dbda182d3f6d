// Stands in for the backend's AI shopping advisor (/advisor/chats) and customer support
// (/support/tickets). The advisor's reply is worked out from the user's words and the catalogue
// (products whose name, brand, description or category match); support answers with an automatic
// agent until the ticket is transferred to a human.
package ai.cybevio.stubs

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

private val STOP = setOf("the", "and", "for", "with", "that", "what", "want", "need", "some", "good", "best", "under", "about", "have", "any", "you", "show", "find", "like", "buy")

/** RecommendationDto. */
private fun World.recommendation(p: JsonObject) = buildJsonObject {
    put("id", p.str("id")!!); put("name", p.str("name")!!)
    put("tagline", listOfNotNull(p.str("brand"), categoryName(p)).joinToString(" · "))
    put("price", p.price()); put("hue", p.hue()); copy(p, "rating")
}

/** The advisor's answer to [text]: reply text, recommended products and the bundle saving. */
private fun World.advise(text: String): Triple<String, List<JsonObject>, Double> {
    val words = text.lowercase().split(Regex("[^\\p{L}\\p{N}]+")).filter { it.length >= 3 && it !in STOP }
        .map { if (it.length > 4) it.removeSuffix("s") else it }
    fun score(p: JsonObject) = words.sumOf { w ->
        (if ((p.str("name") + " " + p.str("brand")).lowercase().contains(w)) 3 else 0) +
            (if ((p.str("description") + " " + categoryName(p)).lowercase().contains(w)) 1 else 0)
    }
    val scored = products.map { it to score(it) }.filter { it.second > 0 }
    // Only products at least half as relevant as the best match.
    val best = scored.maxOfOrNull { it.second } ?: 0
    val picks = scored.filter { it.second * 2 >= best }.sortedByDescending { it.second }.take(3).map { it.first }
    if (picks.isEmpty()) {
        return Triple("I couldn't find anything matching \"${text.trim()}\". I can help with ${categories.joinToString { it.str("name")!! }}.", picks, 0.0)
    }
    val sum = round2(picks.sumOf { it.price() })
    val savings = if (picks.size >= 2) round2(sum * 0.05) else 0.0
    val reply = buildString {
        append("Here is what I found for \"${text.trim()}\":")
        picks.forEach { p -> append("\n• ${p.str("name")} by ${p.str("brand")}: ${money(p.price())}, rated ${p.num("rating")}. ${p.str("description")}") }
        if (savings > 0) append("\nTogether they cost ${money(sum)}; as a bundle you save ${money(savings)}.")
    }
    return Triple(reply, picks, savings)
}

private fun chatJson(c: Chat) = buildJsonObject { put("id", c.id); put("title", c.title); put("messages", arr(c.messages)) }

private fun ticketJson(t: Ticket) = buildJsonObject {
    put("id", t.id); put("subject", t.subject); put("status", t.status); put("messages", arr(t.messages))
}

private fun World.say(t: Ticket, role: String, text: String) {
    t.messages += buildJsonObject { put("id", id("sm")); put("role", role); put("text", text); put("createdAt", iso(now())) }
    t.updatedAt = now()
}

/** The automatic agent's answer: an order question gets the status of the customer's order. */
private fun agentReply(a: Account, t: Ticket, text: String): String {
    val order = a.orders.firstOrNull { it.id == t.orderId || it.orderNo == t.orderId } ?: a.orders.firstOrNull()
    return if (listOf("order", "deliver", "ship", "track", "package", "where").any { it in text.lowercase() }) {
        order?.let { "Order ${it.orderNo} (${it.items.sumOf { i -> i.qty }} item(s), ${money(it.total)}) is ${it.status}. It was placed on ${iso(it.createdAt).take(10)}." }
            ?: "I can't find an order on your account yet. Orders show up here right after checkout."
    } else "Thanks, ${a.name}. I've added this to your ticket. If you'd like a person to take over, choose \"Talk to a human\"."
}

internal fun Routes.chat() {
    // ---- advisor ----
    get("/advisor/chats", auth = true) { arr(me.chats.sortedByDescending { it.updatedAt }.map(::chatJson)) }
    get("/advisor/chats/{id}", auth = true) { chatJson(me.chats.firstOrNull { it.id == p("id") } ?: notFound()) }

    post("/advisor/chats", auth = true) {
        val c = Chat(w.id("chat"), body.optText("title") ?: "New chat", w.now())
        me.chats += c
        status = 201
        chatJson(c)
    }

    // Saves the user's message and the advisor's reply in the chat and returns both.
    post("/advisor/chats/{id}/messages", auth = true) {
        val c = me.chats.firstOrNull { it.id == p("id") } ?: notFound()
        val text = body.text("text")
        val mine = buildJsonObject { put("id", w.id("am")); put("role", "user"); put("content", text) }
        val (reply, picks, savings) = w.advise(text)
        val answer = buildJsonObject {
            put("id", w.id("am")); put("role", "ai"); put("content", reply); put("recommendations", arr(picks.map { w.recommendation(it) }))
        }
        c.messages += mine
        c.messages += answer
        c.updatedAt = w.now()
        buildJsonObject { put("bundleSavings", savings); put("messages", arr(listOf(mine, answer))) }
    }

    delete("/advisor/chats/{id}") {
        me.chats.removeIf { it.id == p("id") }
        ok()
    }

    // ---- support ----
    get("/support/tickets", auth = true) { arr(me.tickets.sortedByDescending { it.updatedAt }.map(::ticketJson)) }
    get("/support/tickets/{id}", auth = true) { ticketJson(me.tickets.firstOrNull { it.id == p("id") } ?: notFound()) }

    post("/support/tickets", auth = true) {
        val subject = body.text("subject")
        val message = body.text("message")
        val t = Ticket(w.id("tk"), subject, body.optText("orderId"), w.now())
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
