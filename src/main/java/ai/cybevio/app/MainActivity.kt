/*
 * Single activity that, on creation, enables edge-to-edge drawing, initializes the settings and
 * auth stores with the application context, starts remote sync, then sets the themed Compose UI.
 */
package ai.cybevio.app

import ai.cybevio.app.data.AuthStore
import ai.cybevio.app.data.RemoteSync
import ai.cybevio.app.data.SettingsStore
import ai.cybevio.app.ui.CybeVioApp
import ai.cybevio.app.ui.theme.CybeVioTheme

import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge

class MainActivity : ComponentActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    enableEdgeToEdge(statusBarStyle = SystemBarStyle.auto(0, 0))
    super.onCreate(savedInstanceState)
    SettingsStore.init(applicationContext)
    // Restore the backend session (auth token + cached user) and wire the API client.
    AuthStore.init(applicationContext)
    // Runs after AuthStore.init, so any restored tokens are already on ApiClient when sync starts.
    RemoteSync.start()
    setContent {
      CybeVioTheme {
        CybeVioApp()
      }
    }
  }
}
