package ai.cybevio.app.data.net

import ai.cybevio.app.BuildConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.JavaNetCookieJar
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.net.CookieManager
import java.net.CookiePolicy
import java.util.concurrent.TimeUnit
import kotlin.jvm.Volatile

/**
 * Native HTTP client.
 *
 * One OkHttp client with a cookie jar, one baked-in base URL, a single in-memory
 * access token, and a 401→refresh→retry path that serializes refreshes so
 * concurrent 401s collapse into one refresh round trip.
 *
 * Surfaces are thin suspending fns returning a decoded [@Serializable] response
 * type or throwing [ApiException].
 */
object ApiClient {

    // Baked-in default base URL.
    @Volatile var baseUrl: String = "https://store-server.example/api/v1"

    /** Extracts the web origin from baseUrl, e.g. "https://store-server.example" from "https://store-server.example/api/v1". */
    fun webOrigin(): String {
        // A URL without "://" is returned unchanged, and one with no path after the host is
        // returned whole.
        val idx = baseUrl.indexOf("://")
        if (idx < 0) return baseUrl
        val afterScheme = idx + 3
        val slashIdx = baseUrl.indexOf('/', afterScheme)
        return if (slashIdx >= 0) baseUrl.substring(0, slashIdx) else baseUrl
    }

    // Single in-memory access token.
    @Volatile var accessToken: String? = null

    // Opaque refresh token. Every /auth/refresh may rotate it, so the local copy
    // follows the refresh response — see doRefresh().
    @Volatile var refreshToken: String? = null

    // Optional persist hook so stored tokens stay in step with each rotation.
    @Volatile var persistTokens: ((access: String, refresh: String) -> Unit)? = null

    // Fired once when refresh+retry still fails, i.e. the session is genuinely dead.
    @Volatile var onAuthCleared: (() -> Unit)? = null

    // Sticky flag: once a refresh genuinely dies, every further 401 fails
    // WITHOUT hitting the now-dead /auth/refresh (no loop, no double-fire).
    @Volatile internal var refreshFailed: Boolean = false

    // Serializes refreshes so concurrent 401s collapse into one refresh round trip.
    internal val refreshMutex = Mutex()

    /**
     * Unknown server fields are ignored, so added response keys don't break decoding.
     */
    val json = Json { ignoreUnknownKeys = true }

    internal val client: OkHttpClient by lazy {
        val cm = CookieManager(null, CookiePolicy.ACCEPT_ALL)
        OkHttpClient.Builder()
            .cookieJar(JavaNetCookieJar(cm))
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(0, TimeUnit.SECONDS) // no inter-byte deadline (long-running responses)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()
    }

    internal val JSON_MEDIA = "application/json; charset=utf-8".toMediaType()

    internal data class Resp(val code: Int, val body: String)

    @Serializable
    internal data class RefreshResponse(
        val accessToken: String? = null,
        val refreshToken: String? = null,
    )

    /**
     * refreshFailed is cleared only here, so this must run after a fresh sign-in, or every later
     * 401 fails without trying to refresh.
     */
    fun resetRefreshFailedFlag() {
        refreshFailed = false
    }

    /** Full path incl. any query string, beginning with '/' (e.g. "/catalog/stores?lat=1"). */
    suspend fun getRaw(path: String, auth: Boolean = false): String =
        rawCall("GET", path, null, auth)

    suspend fun postRaw(path: String, body: String?, auth: Boolean = false): String =
        rawCall("POST", path, body, auth)

    suspend fun patchRaw(path: String, body: String?, auth: Boolean = true): String =
        rawCall("PATCH", path, body, auth)

    suspend fun putRaw(path: String, body: String?, auth: Boolean = true): String =
        rawCall("PUT", path, body, auth)

    suspend fun deleteRaw(path: String, auth: Boolean = true): String =
        rawCall("DELETE", path, null, auth)

    // Typed helpers. auth defaults: GET/POST false, other writes true.
    suspend fun <T> get(path: String, ser: KSerializer<T>, auth: Boolean = false): T =
        json.decodeFromString(ser, getRaw(path, auth))

    suspend fun <T> post(path: String, body: String?, ser: KSerializer<T>, auth: Boolean = false): T =
        json.decodeFromString(ser, postRaw(path, body, auth))

    suspend fun <T> patch(path: String, body: String?, ser: KSerializer<T>, auth: Boolean = true): T =
        json.decodeFromString(ser, patchRaw(path, body, auth))

    suspend fun <T> delete(path: String, ser: KSerializer<T>, auth: Boolean = true): T =
        json.decodeFromString(ser, deleteRaw(path, auth))

    // Serialize-then-POST for writes whose request body is a @Serializable DTO.
    suspend fun <B, R> postSer(
        path: String, body: B, bodySer: KSerializer<B>, responseSer: KSerializer<R>, auth: Boolean = false,
    ): R = json.decodeFromString(responseSer, postRaw(path, json.encodeToString(bodySer, body), auth))

    suspend fun <B, R> patchSer(
        path: String, body: B, bodySer: KSerializer<B>, responseSer: KSerializer<R>, auth: Boolean = true,
    ): R = json.decodeFromString(responseSer, patchRaw(path, json.encodeToString(bodySer, body), auth))

    // Exchanges the refresh token for a new pair; returns the new access token or null.
    internal suspend fun doRefresh(): String? = withContext(Dispatchers.IO) {
        val rt = refreshToken ?: return@withContext null
        val payload = JsonObject(mapOf("refreshToken" to JsonPrimitive(rt))).toString()
        // Sent with auth=false and through doRawCall, so no bearer is attached and a 401 here
        // cannot trigger another refresh.
        val resp = doRawCall("POST", "/auth/refresh", payload, false, null)
        if (resp.code !in 200..299) return@withContext null
        val parsed = json.decodeFromString(RefreshResponse.serializer(), resp.body)
        val access = parsed.accessToken ?: return@withContext null
        // A response without a refresh token keeps the current one rather than dropping it.
        val refresh = parsed.refreshToken ?: rt
        accessToken = access
        refreshToken = refresh
        persistTokens?.invoke(access, refresh)
        access
    }

    private suspend fun rawCall(method: String, path: String, body: String?, auth: Boolean): String =
        withContext(Dispatchers.IO) {
            // The token is captured before the call so that, once inside the mutex, a changed
            // token shows that another caller already refreshed.
            val sent = accessToken
            val first = doRawCall(method, path, body, auth, sent)
            // Only authenticated calls that got a 401 go on to refresh; any other status,
            // including a 401 on an unauthenticated call, is returned or thrown as is.
            if (!auth || first.code != 401) return@withContext consume(first)

            // Holding the mutex means a single doRefresh runs at a time; callers that were waiting
            // then reuse its token instead of refreshing again.
            val retryToken = refreshMutex.withLock {
                val current = accessToken
                when {
                    // Another caller already refreshed while this one waited.
                    current != null && current != sent -> current
                    refreshFailed -> null
                    // A rejected refresh token is dropped at once, so a caller waiting here does
                    // not send it again.
                    else -> doRefresh().also { if (it == null) refreshToken = null }
                }
            }
            // A null token here means there is no refresh token, the session was already marked
            // dead, or the refresh was rejected.
            if (retryToken != null) {
                val second = doRawCall(method, path, body, auth, retryToken)
                // A retry failing with anything other than 401 is thrown as its own error and
                // leaves the session intact.
                if (second.code != 401) return@withContext consume(second)
            }

            // The previous flag value, read and set in one step, ensures onAuthCleared fires once per
            // dead session, even when several callers reach this point.
            val alreadyFailed = synchronized(this@ApiClient) { refreshFailed.also { refreshFailed = true } }
            accessToken = null
            refreshToken = null
            if (!alreadyFailed) onAuthCleared?.invoke()
            // The first response is the one reported, so callers see the original 401 rather than
            // a refresh failure.
            consume(first)
        }

    internal fun doRawCall(method: String, path: String, body: String?, auth: Boolean, tok: String?): Resp {
        val url = (baseUrl.trimEnd('/') + path).toHttpUrl()
        val builder = Request.Builder().url(url)
        builder.header("X-Client", "android")
        builder.header("X-Client-Version", BuildConfig.VERSION_NAME)
        if (auth && tok != null) {
            builder.header("Authorization", "Bearer $tok")
        }
        // Body-carrying methods always send a body, even an empty one.
        val reqBody: RequestBody? = when {
            body != null -> body.toRequestBody(JSON_MEDIA)
            // OkHttp rejects POST, PUT and PATCH requests without a body, so an empty JSON body is
            // supplied.
            method == "POST" || method == "PATCH" || method == "PUT" -> "".toRequestBody(JSON_MEDIA)
            else -> null
        }
        when (method) {
            "GET" -> builder.get()
            "PUT" -> builder.put(reqBody!!)
            "POST" -> builder.post(reqBody!!)
            "PATCH" -> builder.patch(reqBody!!)
            "DELETE" -> if (reqBody != null) builder.delete(reqBody) else builder.delete()
            else -> error("Unsupported $method")
        }
        // use closes the response; a missing body reads as "".
        client.newCall(builder.build()).execute().use { response ->
            return Resp(response.code, response.body?.string() ?: "")
        }
    }

    internal fun consume(r: Resp): String {
        if (r.code in 200..299) return r.body
        // A body that is not an error envelope becomes "http_<code>", so a 503 with an HTML body
        // gives "http_503".
        val error = try {
            json.decodeFromString<ErrorEnvelope>(r.body).error
        } catch (e: Throwable) {
            "http_${r.code}"
        }
        throw ApiException(r.code, error, r.body)
    }

}
