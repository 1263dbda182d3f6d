// Stands in for the app's whole HTTP backend, which cannot be had here: a small working server on
// 127.0.0.1 (JDK HttpServer) serving every /api/v1 endpoint the app calls, from the data file
// stubs/catalog.json and in-memory state. At the origin it also serves the live-room player page
// (/live-embed.html) and product pictures (/media/<name>.png).
// Start: ApiClient.baseUrl = StubServer.start(). E-mails (verification / reset tokens) land in
// StubServer.mail and on stdout.
package ai.cybevio.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.imageio.ImageIO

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
                path.startsWith("/media/") && path.endsWith(".png") -> send(ex, 200, "image/png", picture)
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
                val call = Call(w, params, query, body, origin)
                if (route.auth) call.account = w.userForAccess(ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer "))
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

    // ---- /media/<name>.png: one small solid-colour square stands for every product picture ----

    private val picture: ByteArray by lazy {
        val img = BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 8) for (y in 0 until 8) img.setRGB(x, y, 0xEAF1FF)
        ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
    }

    // ---- /live-embed.html#room=<id>: the live-room player page ----

    private val LIVE_EMBED = """
<!doctype html>
<html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width,initial-scale=1">
<title>CybeVio Live</title>
<style>html,body{margin:0;height:100%;background:#2f6bff;color:#fff;font-family:sans-serif;text-align:center}</style></head>
<body><h3 id="title">Live</h3><div id="status">Connecting…</div>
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
