package ai.cybevio.app.ui.components

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface

/**
 * JavaScript interface through which a WebView player reports that the live stream
 * is playing, waiting or has ended. `@JavascriptInterface` methods run on a WebView
 * binder thread, so every callback is posted to the main thread.
 */
internal class LiveBridge(
    val onLive: () -> Unit,
    val onWaiting: () -> Unit,
    val onEnded: () -> Unit,
) {
    /**
     * Here onLive names the constructor property, not this method, so nothing recurses.
     */
    @JavascriptInterface fun onLive() = runOnMain(onLive)
    @JavascriptInterface fun onWaiting() = runOnMain(onWaiting)
    @JavascriptInterface fun onEnded() = runOnMain(onEnded)
    @JavascriptInterface fun onError(msg: String) { /* errors are ignored */ }

    private fun runOnMain(block: () -> Unit) {
        // The callback runs after the JavaScript call returns, not inside it.
        Handler(Looper.getMainLooper()).post(block)
    }
}
