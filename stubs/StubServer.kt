// Stands in for the app's whole HTTP backend, which cannot be had here: a small working server on
// 127.0.0.1 (JDK HttpServer) serving every /api/v1 endpoint the app calls, from the data file
// stubs/catalog.json and in-memory state. At the origin it also serves the live-room player page
// (/live-embed.html) and generated product pictures (/media/<name>.png).
// Start: ApiClient.baseUrl = StubServer.start(). E-mails (verification / reset tokens) land in
// StubServer.mail and on stdout.
package ai.cybevio.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream

object StubServer {
    private const val DEFAULT_TTL_MS = 15 * MINUTE

    private val lock = Any()
    private var server: HttpServer? = null
    private var pool: ExecutorService? = null
    private var world: World? = null
    private val routes = Routes().apply { auth(); catalog(); shop(); social(); chat() }

    /** Access-token lifetime for tokens issued from now on. */
    @Volatile var accessTokenTtlMs: Long = DEFAULT_TTL_MS

    /** The e-mail stand-in: every verification / reset mail as one line with its token. */
    val mail: List<String> get() = synchronized(lock) { world?.mail?.toList() ?: emptyList() }

    /** Starts the server once on a free port and returns its base URL "http://127.0.0.1:<port>/api/v1". */
    fun start(): String = synchronized(lock) {
        val running = server
        if (running != null) return base(running)
        if (world == null) world = World.load()
        val s = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0)
        val p = Executors.newFixedThreadPool(4) { r -> Thread(r, "stub-server").apply { isDaemon = true } }
        s.executor = p
        s.createContext("/") { ex -> handle(ex) }
        s.start()
        server = s
        pool = p
        base(s)
    }

    fun stop(): Unit = synchronized(lock) {
        server?.stop(0)
        pool?.shutdownNow()
        server = null
        pool = null
    }

    /** Back to the data file's state: fresh accounts, carts, orders, tokens and mail; default token lifetime. */
    fun reset(): Unit = synchronized(lock) {
        world = World.load()
        accessTokenTtlMs = DEFAULT_TTL_MS
    }

    private fun base(s: HttpServer) = "http://127.0.0.1:${s.address.port}/api/v1"

    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.path
            when {
                path == "/api/v1" || path.startsWith("/api/v1/") -> api(ex, path.removePrefix("/api/v1"))
                path == "/live-embed.html" -> send(ex, 200, "text/html; charset=utf-8", LIVE_EMBED.toByteArray())
                path.startsWith("/media/") && path.endsWith(".png") -> send(ex, 200, "image/png", picture(path.removePrefix("/media/")))
                else -> sendJson(ex, 404, error("not_found"))
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            runCatching { sendJson(ex, 500, error("server_error")) }
        } finally {
            ex.close()
        }
    }

    private fun api(ex: HttpExchange, sub: String) {
        val segs = sub.split('/').filter { it.isNotEmpty() }
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        val bearer = ex.requestHeaders.getFirst("Authorization")?.takeIf { it.startsWith("Bearer ", ignoreCase = true) }?.substring(7)?.trim()
        val origin = "http://" + (ex.requestHeaders.getFirst("Host") ?: "127.0.0.1:${ex.localAddress.port}")
        val (status, out) = try {
            val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate { kv ->
                runCatching {
                    URLDecoder.decode(kv.substringBefore('='), "UTF-8") to URLDecoder.decode(kv.substringAfter('=', ""), "UTF-8")
                }.getOrNull() ?: fail(400, "bad_request")
            }
            synchronized(lock) {
                val w = world ?: World.load().also { world = it }
                val (route, params) = routes.find(ex.requestMethod.uppercase(), segs)
                val call = Call(w, ex.requestMethod.uppercase(), params, query, body, bearer, origin)
                if (route.auth) call.account = w.userForAccess(bearer)
                val result = route.handle(call)
                call.status to result
            }
        } catch (e: ApiError) {
            e.status to error(e.code)
        }
        sendJson(ex, status, out)
    }

    private fun error(code: String) = JsonObject(mapOf("error" to JsonPrimitive(code)))

    private fun sendJson(ex: HttpExchange, status: Int, json: JsonElement) =
        send(ex, status, "application/json; charset=utf-8", json.toString().toByteArray())

    private fun send(ex: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    // ---- /media/<name>.png: a soft two-tone square in the product's hue, drawn here as a PNG ----

    private val pictures = ConcurrentHashMap<String, ByteArray>()
    private val hues = mapOf(
        "blue" to (0xEAF1FF to 0x2F6BFF), "orange" to (0xFFF1E8 to 0xFF6A1F), "violet" to (0xF0ECFF to 0x7B5CFF),
        "green" to (0xE8F7EF to 0x1FA66A), "gray" to (0xF4F6FA to 0x5A6678),
    )

    private fun picture(name: String): ByteArray = pictures.getOrPut(name) {
        val hue = synchronized(lock) { world?.products?.firstOrNull { name.startsWith(it.str("id")!! + "-") }?.hue() }
        val (light, deep) = hues[hue] ?: hues.values.elementAt(Math.floorMod(name.hashCode(), hues.size))
        val size = 256
        val raw = ByteArrayOutputStream()
        for (y in 0 until size) {
            raw.write(0) // filter: none
            for (x in 0 until size) {
                val dx = x - size / 2
                val dy = y - size / 2
                val t = if (dx * dx + dy * dy < (size / 4) * (size / 4)) 0.85 else (x + y) / (2.0 * size) * 0.35
                for (shift in intArrayOf(16, 8, 0)) {
                    val a = (light shr shift) and 0xFF
                    val b = (deep shr shift) and 0xFF
                    raw.write((a + (b - a) * t).toInt())
                }
            }
        }
        val out = ByteArrayOutputStream()
        val data = DataOutputStream(out)
        data.write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10))
        fun chunk(type: String, bytes: ByteArray) {
            data.writeInt(bytes.size)
            val tb = type.toByteArray()
            data.write(tb); data.write(bytes)
            data.writeInt(CRC32().apply { update(tb); update(bytes) }.value.toInt())
        }
        chunk("IHDR", ByteArrayOutputStream().also { b ->
            DataOutputStream(b).apply { writeInt(size); writeInt(size); write(byteArrayOf(8, 2, 0, 0, 0)) }
        }.toByteArray())
        chunk("IDAT", ByteArrayOutputStream().also { b -> DeflaterOutputStream(b).use { it.write(raw.toByteArray()) } }.toByteArray())
        chunk("IEND", ByteArray(0))
        out.toByteArray()
    }

    // ---- /live-embed.html#room=<id>: the live-room player page ----

    private val LIVE_EMBED = """
<!doctype html>
<html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width,initial-scale=1">
<title>CybeVio Live</title>
<style>
  html,body{margin:0;height:100%;background:#111;color:#fff;font-family:sans-serif}
  #stage{height:100%;display:flex;flex-direction:column;align-items:center;justify-content:center;
    background:linear-gradient(135deg,#2f6bff,#7b5cff,#ff6a1f);background-size:300% 300%;animation:pan 8s ease infinite}
  @keyframes pan{0%{background-position:0% 50%}50%{background-position:100% 50%}100%{background-position:0% 50%}}
  #title{font-size:18px;font-weight:600;text-align:center;padding:0 16px}
  #status{margin-top:8px;font-size:13px;opacity:.85}
</style></head>
<body><div id="stage"><div id="title">Live</div><div id="status">Connecting…</div></div>
<script>
(function () {
  var api = location.origin + '/api/v1';
  var current = null;
  function bridge(name, arg) {
    try { if (window.AndroidLive && window.AndroidLive[name]) { arg === undefined ? window.AndroidLive[name]() : window.AndroidLive[name](arg); } } catch (e) {}
  }
  function status(t) { document.getElementById('status').textContent = t; }
  function roomFromHash() { var m = /room=([^&]+)/.exec(location.hash); return m ? decodeURIComponent(m[1]) : null; }
  function show(id) {
    current = id;
    if (!id) { status('No room'); bridge('onError', 'no room'); return; }
    status('Connecting…');
    fetch(api + '/live/rooms/' + encodeURIComponent(id))
      .then(function (r) { if (!r.ok) throw new Error('HTTP ' + r.status); return r.json(); })
      .then(function (room) {
        if (current !== id) return;
        document.getElementById('title').textContent = room.title;
        if (room.status === 'live') { status('LIVE · ' + room.viewers + ' watching'); bridge('onLive'); }
        else if (room.status === 'scheduled') { status('Starts ' + room.scheduledAt.substring(0, 16).replace('T', ' ')); bridge('onWaiting'); }
        else { status('This live has ended'); bridge('onEnded'); }
      })
      .catch(function (e) { if (current === id) { status('Unavailable'); bridge('onError', String(e && e.message || e)); } });
  }
  window.LiveEmbed = { setRoom: function (id) { show(String(id)); return '1'; } };
  window.addEventListener('hashchange', function () { show(roomFromHash()); });
  show(roomFromHash());
})();
</script></body></html>
""".trimStart()
}
