// Stands in for the backend's database: the catalogue and content read from stubs/catalog.json,
// and every account with its credentials, cart, orders, addresses, favorites, notifications,
// family, referral, subscriptions, chats and tickets, all in memory. StubServer.reset() replaces
// the whole World with a fresh one built from the data file.
package ai.cybevio.stubs

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.io.File
import java.security.MessageDigest
import java.util.UUID

internal class Account(val id: String, val email: String, password: String, val displayName: String, val referralCode: String) {
    var verified = false

    // Only a salted SHA-256 hash of the password is kept.
    private val salt = UUID.randomUUID().toString()
    private var passwordHash = hash(password)
    private fun hash(pw: String) =
        MessageDigest.getInstance("SHA-256").digest((salt + pw).toByteArray()).joinToString("") { "%02x".format(it) }
    fun setPassword(pw: String) { passwordHash = hash(pw) }
    fun checkPassword(pw: String?) = pw != null && hash(pw) == passwordHash

    val cart = mutableListOf<CartLine>()
    val orders = mutableListOf<Order>()
    val addresses = mutableListOf<JsonObject>()
    val favorites = LinkedHashSet<String>()
    val notifications = mutableListOf<Notice>()
    val family = Family("fam-$id", id)
    val invitedEmails = HashSet<String>()
    var invitedCount = 0
    var joinedCount = 0
    var cashedOut = 0.0
    val subscriptions = mutableListOf<Subscription>()
    val chats = mutableListOf<Chat>()
    val tickets = mutableListOf<Ticket>()
    val reviews = mutableListOf<JsonObject>()
    /** Times of recent failed logins and of recent verification mails, for rate limits. */
    val loginFailures = mutableListOf<Long>()
    val verifyMails = mutableListOf<Long>()

    val name: String get() = displayName.ifBlank { email.substringBefore('@') }

    fun userJson() = buildJsonObject {
        put("email", email); opt("displayName", displayName.ifBlank { null })
    }
}

internal class CartLine(val id: String, val productId: String, var qty: Int, val price: Double)
internal class OrderItem(val id: String, val productId: String, val qty: Int, val unitPrice: Double)
internal class Order(val id: String, val orderNo: String, var status: String, val storeId: String, val createdAt: Long, val items: List<OrderItem>) {
    var paidAt: Long? = null
    val total get() = round2(items.sumOf { it.qty * it.unitPrice })
}
internal class Notice(val id: String, val kind: String, val title: String, val body: String?, val createdAt: Long, var read: Boolean)
internal class Family(val id: String, val ownerId: String) {
    var benefits = mapOf("shipping" to true, "ai" to true, "wishlist" to true, "wallet" to false)
    val members = mutableListOf<JsonObject>()
    val invites = mutableListOf<JsonObject>()
    val approvals = mutableListOf<JsonObject>()
}
internal class Subscription(val id: String, val productId: String, val freq: String, val qty: Int, val unitPrice: Double, var nextDeliverAt: Long)
internal class Chat(val id: String, val title: String, var updatedAt: Long) { val messages = mutableListOf<JsonObject>() }
internal class Ticket(val id: String, val subject: String, val orderId: String?, var updatedAt: Long) {
    var status = "open"
    val messages = mutableListOf<JsonObject>()
}
internal class GroupMember(val userId: String, val name: String, val joinedAt: Long)
internal class GroupBuy(
    val id: String, val productId: String, val groupSize: Int, val groupPrice: Double, val expiresAt: Long,
    val members: MutableList<GroupMember>,
)
internal class Help(val id: String, val helperId: String, val helperName: String, val amount: Double, val createdAt: Long)
internal class Bargain(val id: String, val ownerId: String, val productId: String, val startPrice: Double, val targetPrice: Double, val expiresAt: Long) {
    val helps = mutableListOf<Help>()
    val cutSoFar get() = round2(helps.sumOf { it.amount })
    val currentPrice get() = round2(startPrice - cutSoFar)
}
internal class Story(val data: JsonObject, var views: Int, var likes: Int) { val likedBy = HashSet<String>() }
internal class LiveRoom(val data: JsonObject, val messages: MutableList<JsonObject>)

/** A mailed one-time token: kind is "verify" or "reset". */
internal class MailToken(val userId: String, val kind: String, val expiresAt: Long) { var used = false }
internal class Session(val userId: String, val expiresAt: Long)

internal class World(val data: JsonObject) {
    val t0 = System.currentTimeMillis()
    fun now() = System.currentTimeMillis()
    private var seq = 1000
    fun id(prefix: String) = "$prefix-${++seq}"
    /** The time [key] of [o] (a count of [unit]s, negative for the past) from load time. */
    fun at(o: JsonObject, key: String, unit: Long) = t0 + ((o.num(key) ?: 0.0) * unit).toLong()
    fun ago(o: JsonObject) = t0 - ((o.num("ageMinutes") ?: 0.0) * MINUTE).toLong()
    var orderSeq = 40100

    /** The e-mail stand-in: one line per mail sent. */
    val mail = mutableListOf<String>()

    val stores = data.objs("stores").associateBy { it.str("id")!! }
    val categories = data.objs("categories")
    val products = data.objs("products")
    private val productById = products.associateBy { it.str("id")!! }
    fun productOrNull(id: String?) = id?.let { productById[it] }
    fun product(id: String) = productById[id] ?: notFound()

    val stories = data.objs("stories").map { Story(it, it.num("views")?.toInt() ?: 0, it.num("likes")?.toInt() ?: 0) }
    val liveRooms = data.objs("liveRooms").map { r ->
        LiveRoom(r, r.objs("messages").map { m ->
            buildJsonObject {
                put("id", id("lm")); put("authorName", m.str("authorName")!!); put("text", m.str("text")!!)
                put("kind", m.str("kind") ?: "chat"); put("createdAt", iso(ago(m)))
            }
        }.toMutableList())
    }
    val groupBuys = data.objs("groupBuys").map { g ->
        GroupBuy(g.str("id")!!, g.str("productId")!!, g.num("groupSize")!!.toInt(), g.num("groupPrice")!!,
            at(g, "expiresInHours", HOUR), g.objs("members").map { m -> GroupMember(id("guest"), m.str("name")!!, ago(m)) }.toMutableList())
    }.toMutableList()
    val bargains = mutableListOf<Bargain>()

    val accounts = LinkedHashMap<String, Account>()
    val mailTokens = HashMap<String, MailToken>()
    val sessions = HashMap<String, Session>()
    /** Refresh token to account id; a used one stays known so its reuse is told apart. */
    val refreshTokens = HashMap<String, String>()
    val usedRefreshTokens = HashSet<String>()
    /** Passkey challenge to the account id it was issued for ("" for sign-in). */
    val challenges = HashMap<String, String>()
    /** Passkey credential id to account id. */
    val passkeys = HashMap<String, String>()

    fun byEmail(email: String) = accounts.values.firstOrNull { it.email.equals(email.trim(), ignoreCase = true) }

    init { data.objs("accounts").forEach(::seedAccount) }

    /** A new account with the data file's starter notifications and an owner-only family. */
    fun newAccount(email: String, password: String, displayName: String, id: String = id("u"), code: String? = null): Account {
        val a = Account(id, email.trim(), password, displayName.trim(), code ?: (displayName.ifBlank { email }.uppercase().filter { it in 'A'..'Z' }.take(6) + seq))
        data.objs("notifications").forEach { n ->
            a.notifications += Notice(id("n"), n.str("kind")!!, n.str("title")!!, n.str("body"), ago(n), n["read"]?.toString() == "true")
        }
        a.family.members += buildJsonObject { put("id", id("fm")); put("name", a.name); put("email", a.email); put("role", "owner") }
        accounts[a.id] = a
        return a
    }

    /** An account from the data file, with its saved addresses, orders, family and bargains. */
    private fun seedAccount(s: JsonObject) {
        val a = newAccount(s.str("email")!!, s.str("password")!!, s.str("displayName") ?: "", s.str("id")!!, s.obj("referral")?.str("code"))
        a.verified = s["verified"]?.toString() == "true"
        s.obj("referral")?.let { r ->
            r.num("invitedCount")?.let { a.invitedCount = it.toInt() }
            r.num("joinedCount")?.let { a.joinedCount = it.toInt() }
            r.num("cashedOut")?.let { a.cashedOut = it }
        }
        s.objs("addresses").forEach { ad -> a.addresses += JsonObject(mapOf("id" to JsonPrimitive(id("addr"))) + ad) }
        s["favorites"]?.let { f -> (f as JsonArray).forEach { a.favorites += (it as JsonPrimitive).content } }
        s.objs("orders").forEach { o ->
            val items = o.objs("items").map { i ->
                OrderItem(id("oi"), i.str("productId")!!, i.num("qty")!!.toInt(), i.num("unitPrice")!!)
            }
            a.orders += Order(id("o"), o.str("orderNo")!!, o.str("status")!!, o.str("storeId")!!, at(o, "ageDays", -DAY), items)
                .also { it.paidAt = it.createdAt }
        }
        s.obj("family")?.let { f ->
            f.objs("members").forEach { m -> a.family.members += JsonObject(mapOf("id" to JsonPrimitive(id("fm"))) + m) }
            f.objs("pendingApprovals").forEach { ap ->
                val p = product(ap.str("productId")!!)
                val qty = ap.num("qty")?.toInt() ?: 1
                val requester = a.family.members.first { it.str("name") == ap.str("requester") }
                a.family.approvals += buildJsonObject {
                    put("id", id("apr")); put("requesterId", requester.str("id")!!); put("requesterName", requester.str("name")!!)
                    put("productId", p.str("id")!!); put("productName", p.str("name")!!); opt("productBrand", p.str("brand"))
                    put("qty", qty); put("amount", round2(p.num("basePrice")!! * qty))
                    put("createdAt", iso(ago(ap)))
                }
            }
        }
        s.objs("bargains").forEach { b ->
            val p = product(b.str("productId")!!)
            val start = p.num("basePrice")!!
            val bg = Bargain(id("bg"), a.id, p.str("id")!!, start, round2(start * (100 - b.num("targetDiscountPct")!!) / 100), at(b, "expiresInHours", HOUR))
            b.objs("helps").forEach { h -> bg.helps += Help(id("help"), id("guest"), h.str("helperName")!!, h.num("amount")!!, ago(h)) }
            bargains += bg
        }
    }

    companion object {
        /** stubs/catalog.json from the working directory, else from the nearest folder above it that has one. */
        fun dataFile(): File {
            var dir: File? = File("").absoluteFile
            while (dir != null) {
                val f = File(dir, "stubs/catalog.json")
                if (f.isFile) return f
                dir = dir.parentFile
            }
            error("stubs/catalog.json not found from ${File("").absolutePath}")
        }

        fun load() = World(Json.parseToJsonElement(dataFile().readText()) as JsonObject)
    }
}
