/*
 * Drives ApiClient's authenticated GET against an in-process HttpServer. Its refresh endpoint
 * records every request body and answers with refreshReply, and its protected endpoint accepts
 * only the refreshed token. setUp points ApiClient at the server's random port, clears the
 * refresh-failed flag and stores the a1/r1 session through AuthStore, so every test starts signed
 * in with an expired token. The tests then cover a single shared refresh under concurrency,
 * storage of the rotated pair, and sign-out after a refresh that fails.
 */
package ai.cybevio.app.data.net

import ai.cybevio.app.data.AuthStore
import ai.cybevio.app.data.dto.UserDto
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The 401 → refresh → retry path against a real local HTTP server: "a1" is an expired access
 * token, "a2" the one /auth/refresh hands out together with the rotated refresh token "r2".
 */
@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    private val ctx: Context get() = ApplicationProvider.getApplicationContext()
    private lateinit var server: HttpServer
    /**
     * A thread-safe list, because handlers append from the server's pool threads while the test
     * thread reads it.
     */
    private val refreshBodies = CopyOnWriteArrayList<String>()
    /**
     * Volatile because the test thread sets it and the handler threads read it. It defaults to a
     * successful rotation to a2/r2.
     */
    @Volatile private var refreshReply = 200 to """{"accessToken":"a2","refreshToken":"r2"}"""
    // When set, a request with the expired token waits until this many have arrived.
    @Volatile private var expiredGate: CountDownLatch? = null

    @Before
    fun setUp() {
        // Port 0 lets the OS pick a free port, which is read back when baseUrl is built.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // A cached pool serves the two gated requests at once. With a single handler thread, the
        // first request would sit at the latch and the second could not arrive until the 5-second
        // timeout.
        server.executor = Executors.newCachedThreadPool()
        server.createContext("/api/v1/auth/refresh") { ex ->
            assertNull(ex.requestHeaders.getFirst("Authorization"))
            refreshBodies += ex.requestBody.readBytes().decodeToString()
            reply(ex, refreshReply.first, refreshReply.second)
        }
        server.createContext("/api/v1/me/thing") { ex ->
            if (ex.requestHeaders.getFirst("Authorization") == "Bearer a2") {
                reply(ex, 200, """{"ok":true}""")
            } else {
                // With a latch of 2, each expired request counts down and then waits until the
                // other has arrived, so both 401s are answered only after both requests are in
                // flight.
                expiredGate?.let { it.countDown(); it.await(5, TimeUnit.SECONDS) }
                reply(ex, 401, """{"error":"token_expired"}""")
            }
        }
        server.start()
        ApiClient.baseUrl = "http://127.0.0.1:${server.address.port}/api/v1"
        // A failed refresh in an earlier test would otherwise leave ApiClient refusing to refresh.
        ApiClient.resetRefreshFailedFlag()
        AuthStore.init(ctx)
        // AuthStore.set also feeds ApiClient's tokens. The tests below read the pair back from
        // ApiClient after AuthStore.init.
        AuthStore.set(ctx, "a1", "r1", UserDto("robin@shop.example"))
    }

    @After
    fun tearDown() = server.stop(0)

    /**
     * Sends a fixed-length body. The length must match the bytes written, and closing the stream
     * completes the exchange.
     */
    private fun reply(ex: HttpExchange, code: Int, body: String) {
        val bytes = body.toByteArray()
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    @Test
    fun concurrent401sShareOneRefreshRetryWithNewTokenAndPersistTheRotation() {
        // Holds both requests until both have hit the 401 branch, so their refresh attempts
        // overlap.
        expiredGate = CountDownLatch(2)
        val bodies = runBlocking {
            List(2) { async(Dispatchers.IO) { ApiClient.getRaw("/me/thing", auth = true) } }.awaitAll()
        }
        assertEquals(List(2) { """{"ok":true}""" }, bodies)
        // Exactly one refresh body, carrying the old refresh token r1: the two 401s shared a
        // single refresh.
        assertEquals(listOf("""{"refreshToken":"r1"}"""), refreshBodies)
        assertEquals("a2", ApiClient.accessToken)
        assertEquals("r2", ApiClient.refreshToken)

        // The rotated pair was persisted: a fresh restore picks it up.
        ApiClient.accessToken = null
        // Nulling both fields first proves that init restores them from storage rather than
        // leaving the in-memory values in place.
        ApiClient.refreshToken = null
        AuthStore.init(ctx)
        assertEquals("a2", ApiClient.accessToken)
        assertEquals("r2", ApiClient.refreshToken)
        assertTrue(AuthStore.isLoggedIn())
    }

    @Test
    fun failedRefreshSignsOutOnceThrowsTheOriginal401AndNeverRefreshesAgain() {
        refreshReply = 401 to """{"error":"invalid_token"}"""
        var cleared = 0
        // The existing hook is kept and chained, so AuthStore's own clearing still runs while
        // sign-outs are counted.
        val storeHook = ApiClient.onAuthCleared
        ApiClient.onAuthCleared = { cleared++; storeHook?.invoke() }

        // runCatching around runBlocking captures the thrown exception instead of failing the
        // test.
        val e = runCatching { runBlocking { ApiClient.getRaw("/me/thing", auth = true) } }.exceptionOrNull()
        assertTrue(e is ApiException)
        assertEquals(401, (e as ApiException).status)
        // The caller sees the original request's error code, not the refresh endpoint's
        // invalid_token.
        assertEquals("token_expired", e.errorCode)
        assertEquals(1, cleared)
        assertFalse(AuthStore.isLoggedIn())
        assertNull(AuthStore.user.value)
        assertNull(ApiClient.refreshToken)

        // The session stays dead: another 401 neither calls /auth/refresh nor signs out again.
        ApiClient.accessToken = "a1"
        // With tokens present again, only the refresh-failed flag can explain why no second
        // refresh happens.
        ApiClient.refreshToken = "r9"
        runCatching { runBlocking { ApiClient.getRaw("/me/thing", auth = true) } }
        // Still the single body from the first call.
        assertEquals(1, refreshBodies.size)
        assertEquals(1, cleared)

        // The stored session was deleted too.
        AuthStore.init(ctx)
        assertNull(ApiClient.accessToken)
        assertNull(AuthStore.user.value)
    }
}
