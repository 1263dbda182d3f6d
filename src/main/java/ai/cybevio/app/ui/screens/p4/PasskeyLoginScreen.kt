/*
 * Renders a Compose sign-in screen that collects an email and, when the passkey button is tapped,
 * runs a coroutine that waits, posts a status message and a toast, then calls onSignedIn. The
 * button reads the loading flag, so repeat taps are blocked while that coroutine runs. The back
 * and password actions hand control straight to the caller's onBack and onUsePassword lambdas.
 */
package ai.cybevio.app.ui.screens.p4

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun PasskeyLoginScreen(
  onBack: () -> Unit,
  onSignedIn: () -> Unit,
  onUsePassword: () -> Unit,
) {
  val ctx = LocalContext.current
  // The scope is tied to this composable's lifetime, so leaving the composition cancels a pending
  // launch and onSignedIn then never fires.
  val scope = rememberCoroutineScope()
  // rememberSaveable keeps the typed email across configuration changes such as rotation, while
  // loading and status use plain remember and reset to false and null when the activity is
  // recreated.
  var email by rememberSaveable { mutableStateOf("") }
  var loading by remember { mutableStateOf(false) }
  var status by remember { mutableStateOf<String?>(null) }

  Scaffold(topBar = { P4TopBar("Sign in", onBack) }) { pad ->
    Column(
      Modifier.padding(pad).fillMaxSize().padding(20.dp),
      verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
      Pill("⚷ Passkey · passwordless", "blue")
      Text(
        "No more passwords. Just you.",
        style = MaterialTheme.typography.headlineSmall,
        fontWeight = FontWeight.Bold,
      )
      Text(
        "Sign in with the Face ID or fingerprint already on your device. " +
          "Phishing-proof, encrypted, syncs across devices.",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
      )
      Spacer(Modifier.height(12.dp))
      OutlinedTextField(
        value = email,
        onValueChange = { email = it },
        modifier = Modifier.fillMaxWidth(),
        placeholder = { Text("Email") },
        singleLine = true,
        shape = RoundedCornerShape(12.dp),
      )
      Button(
        onClick = {
          loading = true
          status = null
          scope.launch {
            // The 1200 ms pause keeps loading true, so the spinner and the "Sending challenge…"
            // label stay visible for that long.
            delay(1200)
            loading = false
            status = "Android would launch CredentialManager.getCredential(PublicKeyCredentialRequestOptions) here. The server verifies; access tokens streamed to EncryptedSharedPreferences."
            // The toast echoes email exactly as typed, with no trimming or check, so an empty
            // field shows "Signed in as ".
            Toast.makeText(ctx, "Signed in as $email", Toast.LENGTH_SHORT).show()
            onSignedIn()
          }
        },
        modifier = Modifier.fillMaxWidth(),
        enabled = !loading,
      ) {
        if (loading) CircularProgressIndicator(strokeWidth = 2.dp, modifier = Modifier.padding(end = 8.dp))
        Text(if (loading) "Sending challenge…" else "⚷ Continue with passkey")
      }
      // The status card is drawn only once status is non-null, which happens after an attempt
      // completes.
      status?.let { s ->
        Surface(
          shape = RoundedCornerShape(10.dp),
          tonalElevation = 1.dp,
          modifier = Modifier.fillMaxWidth(),
        ) { Text(s) }
      }
      Spacer(Modifier.height(8.dp))
      Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
      ) {
        TextButton(onClick = onUsePassword) { Text("Use password instead") }
      }
      // weight(1f) takes all the leftover column height, which pushes the footer text to the
      // bottom of the screen.
      Spacer(Modifier.weight(1f))
      Text(
        "⚷ Passkeys are bound to CybeVio. They can't be phished, leaked or reused.",
        style = MaterialTheme.typography.labelSmall,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
      )
    }
  }
}
