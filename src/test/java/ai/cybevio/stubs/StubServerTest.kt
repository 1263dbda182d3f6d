package ai.cybevio.stubs

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse

/** Rules of the backend replacement that the app's jobs rest on, driven over HTTP. */
class StubServerTest {
    companion object {
        @AfterClass @JvmStatic
        fun stop() = StubServer.stop()
    }

    private val base = StubServer.start()
    private val http = HttpClient.newHttpClient()

    @Before
    fun fresh() = StubServer.reset()

    private fun call(method: String, path: String, body: String? = null, token: String? = null): Pair<Int, JsonElement> {
        val req = HttpRequest.newBuilder(URI(base + path))
            .method(method, body?.let { HttpRequest.BodyPublishers.ofString(it) } ?: HttpRequest.BodyPublishers.noBody())
            .header("Content-Type", "application/json; charset=utf-8")
        token?.let { req.header("Authorization", "Bearer $it") }
        val res = http.send(req.build(), HttpResponse.BodyHandlers.ofString())
        return res.statusCode() to Json.parseToJsonElement(res.body())
    }

    private fun JsonElement.s(key: String) = jsonObject[key]!!.jsonPrimitive.content
    private fun login(email: String, pw: String) = call("POST", "/auth/login", """{"email":"$email","password":"$pw"}""")
    private fun demoToken() = login("demo@cybevio.test", "demo-pass-2026").second.s("accessToken")

    @Test
    fun registerVerifyThenLogin() {
        val (st, reg) = call("POST", "/auth/register", """{"email":"new@x.test","password":"abcdefgh12","displayName":""}""")
        assertEquals(201, st)
        assertEquals("true", reg.s("verifyRequired"))
        assertNull(reg.jsonObject["accessToken"])
        assertEquals(409, call("POST", "/auth/register", """{"email":"NEW@x.test","password":"abcdefgh12"}""").first)
        assertEquals(400, call("POST", "/auth/register", """{"email":"b@x.test","password":"short1"}""").first)
        assertEquals(403 to "email_not_verified", login("new@x.test", "abcdefgh12").let { it.first to it.second.s("error") })

        val token = Regex("token=(\\S+)").find(StubServer.mail.last { "to=new@x.test" in it })!!.groupValues[1]
        val (vs, signedIn) = call("POST", "/auth/verify-email", """{"token":"$token"}""")
        assertEquals(200, vs)
        assertEquals("new@x.test", call("GET", "/auth/session", token = signedIn.s("accessToken")).second.jsonObject["user"]!!.s("email"))
        assertEquals(410 to "token_used", call("POST", "/auth/verify-email", """{"token":"$token"}""").let { it.first to it.second.s("error") })

        assertEquals(401 to "invalid_credentials", login("new@x.test", "abcdefgh13").let { it.first to it.second.s("error") })
        assertEquals(200, login("new@x.test", "abcdefgh12").first)
    }

    @Test
    fun refreshRotatesAndRefusesUsedToken() {
        val old = login("demo@cybevio.test", "demo-pass-2026").second.s("refreshToken")
        val (st, pair) = call("POST", "/auth/refresh", """{"refreshToken":"$old"}""")
        assertEquals(200, st)
        assertNotEquals(old, pair.s("refreshToken"))
        assertEquals(200, call("GET", "/cart", token = pair.s("accessToken")).first)
        assertEquals(410 to "token_used", call("POST", "/auth/refresh", """{"refreshToken":"$old"}""").let { it.first to it.second.s("error") })
        assertEquals(200, call("POST", "/auth/refresh", """{"refreshToken":"${pair.s("refreshToken")}"}""").first)
    }

    @Test
    fun accessTokenExpires() {
        StubServer.accessTokenTtlMs = 50
        val t = demoToken()
        Thread.sleep(150)
        assertEquals(401 to "unauthorized", call("GET", "/cart", token = t).let { it.first to it.second.s("error") })
    }

    @Test
    fun checkoutMakesOneOrderPerStoreAndEmptiesCart() {
        val t = demoToken()
        val line = call("POST", "/cart/items", """{"productId":"anchora-pulse"}""", t).second
        val merged = call("POST", "/cart/items", """{"productId":"anchora-pulse","qty":2}""", t).second
        assertEquals(line.s("id"), merged.s("id"))
        assertEquals("3", merged.s("qty"))
        call("POST", "/cart/items", """{"productId":"pico-mini"}""", t)
        val address = call("GET", "/me/addresses", token = t).second.jsonArray[0].s("id")

        val (st, out) = call("POST", "/orders/checkout", """{"addressId":"$address"}""", t)
        assertEquals(201, st)
        val orders = out.jsonObject["orders"]!!.jsonArray
        assertEquals(listOf("687.0", "149.0"), orders.map { it.s("total") })
        assertEquals(0, call("GET", "/cart", token = t).second.jsonArray.size)
        assertEquals(409, call("POST", "/orders/checkout", """{"addressId":"$address"}""", t).first)
        val listed = call("GET", "/orders", token = t).second.jsonArray.map { it.s("orderNo") }
        assertEquals(orders.map { it.s("orderNo") }, listed.take(2))
    }

    @Test
    fun searchFiltersAndPagesWithCursor() {
        val seen = mutableListOf<String>()
        var cursor: String? = null
        var total: Int
        do {
            val page = call("GET", "/products?limit=5" + (cursor?.let { "&cursor=$it" } ?: "") + "&locale=en").second as JsonObject
            page["items"]!!.jsonArray.forEach { seen += it.s("id") }
            total = page.s("total").toInt()
            cursor = page["nextCursor"]?.jsonPrimitive?.content
            assertEquals(cursor != null, page.s("hasMore").toBoolean())
        } while (cursor != null)
        assertEquals(total, seen.distinct().size)
        assertEquals(total, seen.size)

        fun ids(query: String) = call("GET", "/products?limit=100&$query").second.jsonObject["items"]!!.jsonArray.map { it.s("id") }
        assertEquals(listOf("pico-cluster-mini", "pico-cluster-pro"), ids("q=PICO+cluster"))
        assertEquals(listOf("optiglass-v2", "optiglass-lite"), ids("cat=ar"))
        assertEquals(1, call("GET", "/products?limit=0").second.jsonObject["items"]!!.jsonArray.size)
    }
}
