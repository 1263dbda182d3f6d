package ai.cybevio.app.ui.components

import ai.cybevio.app.data.net.ApiClient
import android.annotation.SuppressLint
import android.graphics.Color as AndroidColor
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView

/**
 * Shows a live room inside an Android WebView by loading the web app's
 * `/live-embed.html` page with the room id in the URL fragment.
 *
 * A JS bridge (AndroidLive) reports the page's live state back to native
 * through onLive / onWaiting / onEnded.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun LiveWebView(
    roomId: String,
    modifier: Modifier = Modifier,
    onLive: () -> Unit = {},
    onWaiting: () -> Unit = {},
    onEnded: () -> Unit = {},
) {
    // The embed URL is rebuilt only when the room changes.
    val embedUrl = remember(roomId) {
        // Trimming avoids a doubled slash before live-embed.html when the origin ends with '/'.
        val base = ApiClient.webOrigin().trimEnd('/')
        "$base/live-embed.html#room=$roomId"
    }

    Box(modifier = modifier.background(Color.Black)) {
        AndroidView(
            factory = { ctx ->
                WebView(ctx).apply {
                    settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true
                    // Lets the page start media playback without a user tap.
                    settings.mediaPlaybackRequiresUserGesture = false
                    settings.cacheMode = WebSettings.LOAD_DEFAULT
                    // Lets an HTTPS page load some HTTP subresources, such as media.
                    settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                    setBackgroundColor(AndroidColor.BLACK)
                    // A plain WebViewClient keeps page navigations inside this WebView instead of
                    // handing them to a browser app.
                    webViewClient = WebViewClient()
                    // `AndroidLive` is exposed as a global on the page's
                    // window; the page calls its onLive / onWaiting / onEnded.
                    addJavascriptInterface(
                        LiveBridge(onLive, onWaiting, onEnded),
                        "AndroidLive",
                    )
                    // The factory runs only once per view, so later room changes reach the page
                    // only through update below.
                    loadUrl(embedUrl)
                }
            },
            modifier = Modifier.fillMaxSize(),
            // Leaving the room (the view leaves composition) stops playback, scripts and the bridge.
            onRelease = { it.destroy() },
            update = { webView ->
                // Push the room id into the page; if the page doesn't
                // expose LiveEmbed.setRoom yet, reload the embed URL.
                val setRoom = """
                    (function(){
                      if (window.LiveEmbed && typeof window.LiveEmbed.setRoom === 'function') {
                        window.LiveEmbed.setRoom(${jsString(roomId)});
                        return '1';
                      }
                      return '0';
                    })();
                    """.trimIndent()
                webView.evaluateJavascript(setRoom) { res ->
                    if (res != "\"1\"" && res != "1") {
                        // The callback receives the result JSON-encoded, so the returned '1'
                        // arrives wrapped in double quotes. A '0', a "null" from a page that is
                        // still loading, or any other value reloads the embed URL.
                        webView.loadUrl(embedUrl)
                    }
                }
            },
        )
    }
}

/**
 * Quotes `s` as a single-quoted JS string literal, escaping backslashes,
 * single quotes and line breaks; everything else is passed through.
 */
private fun jsString(s: String): String {
    // Escaping keeps an id like a'b from closing the literal early; it becomes 'a\'b'.
    val out = StringBuilder("'")
    for (c in s) {
        when (c) {
            '\\' -> out.append("\\\\")
            '\'' -> out.append("\\'")
            '\n' -> out.append("\\n")
            '\r' -> out.append("\\r")
            else -> out.append(c)
        }
    }
    out.append('\'')
    return out.toString()
}
