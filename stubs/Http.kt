// Stands in for the backend's HTTP layer: routing under /api/v1, JSON request bodies (an empty body
// reads as {}), bearer-token lookup and the {"error":"<code>"} envelope, plus the JSON helpers the
// other stub files share.
package ai.cybevio.stubs

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import java.security.SecureRandom
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Base64

/** A refused request; the dispatcher answers it as {"error": code} with [status]. */
internal class ApiError(val status: Int, val code: String) : RuntimeException(code)

internal fun fail(status: Int, code: String): Nothing = throw ApiError(status, code)
internal fun notFound(): Nothing = fail(404, "not_found")
internal fun invalid(): Nothing = fail(400, "validation_error")

/** One request as the handlers see it. */
internal class Call(
    val w: World,
    val params: Map<String, String>,
    val query: Map<String, String>,
    private val rawBody: String,
    /** Scheme and host of the server, e.g. "http://127.0.0.1:40123". */
    val origin: String,
) {
    var status = 200
    var account: Account? = null
    /** The signed-in caller; only set on routes registered with auth. */
    val me: Account get() = account!!

    /** The request body as an object; "" (the app's body for POST/PATCH without payload) is {}. */
    val body: JsonObject by lazy {
        if (rawBody.isBlank()) JsonObject(emptyMap())
        else runCatching { Json.parseToJsonElement(rawBody) }.getOrNull() as? JsonObject ?: fail(400, "bad_request")
    }

    fun p(name: String): String = params.getValue(name)
    fun q(name: String): String? = query[name]?.takeIf { it.isNotBlank() }
}

internal class Route(val method: String, val segments: List<String>, val auth: Boolean, val handle: Call.() -> JsonElement)

/** Path table: "{name}" segments capture into [Call.params]. */
internal class Routes {
    private val all = mutableListOf<Route>()
    private fun add(m: String, path: String, auth: Boolean, h: Call.() -> JsonElement) {
        all += Route(m, path.split('/').filter { it.isNotEmpty() }, auth, h)
    }
    fun get(path: String, auth: Boolean = false, h: Call.() -> JsonElement) = add("GET", path, auth, h)
    fun post(path: String, auth: Boolean = false, h: Call.() -> JsonElement) = add("POST", path, auth, h)
    fun patch(path: String, h: Call.() -> JsonElement) = add("PATCH", path, true, h)
    fun delete(path: String, h: Call.() -> JsonElement) = add("DELETE", path, true, h)

    /** The route for [method] and [segs] with its captures; 404 when none fits. */
    fun find(method: String, segs: List<String>): Pair<Route, Map<String, String>> {
        for (r in all) {
            if (r.method != method || r.segments.size != segs.size) continue
            val caps = HashMap<String, String>()
            val fits = r.segments.indices.all { i ->
                val s = r.segments[i]
                if (s.startsWith("{")) { caps[s.trim('{', '}')] = segs[i]; true } else s == segs[i]
            }
            if (fits) return r to caps
        }
        notFound()
    }
}

// ---- reading request bodies ----

internal fun JsonObject.optText(key: String): String? = (this[key] as? JsonPrimitive)?.takeIf { it.isString }?.content

/** A required, non-blank string field, trimmed. */
internal fun JsonObject.text(key: String): String = optText(key)?.trim()?.takeIf { it.isNotEmpty() } ?: invalid()

internal fun JsonObject.int(key: String, default: Int): Int = (this[key] as? JsonPrimitive)?.intOrNull ?: default
internal fun JsonObject.bool(key: String, default: Boolean): Boolean = (this[key] as? JsonPrimitive)?.booleanOrNull ?: default

// ---- reading the data file ----

internal fun JsonObject.str(key: String): String? = (this[key] as? JsonPrimitive)?.contentOrNull
internal fun JsonObject.num(key: String): Double? = (this[key] as? JsonPrimitive)?.doubleOrNull
internal fun JsonObject.obj(key: String): JsonObject? = this[key] as? JsonObject
internal fun JsonObject.objs(key: String): List<JsonObject> = (this[key] as? JsonArray)?.map { it as JsonObject } ?: emptyList()

// ---- writing responses (nulls are left out, never sent) ----

internal fun JsonObjectBuilder.opt(key: String, v: String?) { if (v != null) put(key, JsonPrimitive(v)) }
internal fun JsonObjectBuilder.opt(key: String, v: JsonElement?) { if (v != null && v !is JsonNull) put(key, v) }

/** Copies [keys] from [src] as they are, skipping absent and null ones. */
internal fun JsonObjectBuilder.copy(src: JsonObject, vararg keys: String) { for (k in keys) opt(k, src[k]) }

internal fun arr(items: Iterable<JsonElement>) = JsonArray(items.toList())
internal fun ok() = JsonObject(mapOf("ok" to JsonPrimitive(true)))

// ---- small shared helpers ----

private val ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC)
internal fun iso(ms: Long): String = ISO.format(Instant.ofEpochMilli(ms))

internal fun round2(x: Double): Double = Math.round(x * 100) / 100.0

/** A price for message texts: "$229" or "$149.99". */
internal fun money(x: Double) = if (x == Math.floor(x)) "$" + x.toLong() else "$" + String.format(java.util.Locale.US, "%.2f", x)

private val random = SecureRandom()
/** A random URL-safe token. */
internal fun token(): String {
    val b = ByteArray(24).also { random.nextBytes(it) }
    return Base64.getUrlEncoder().withoutPadding().encodeToString(b)
}

internal const val MINUTE = 60_000L
internal const val HOUR = 60 * MINUTE
internal const val DAY = 24 * HOUR
