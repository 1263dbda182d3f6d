package ai.cybevio.app.ui.screens.p4

import ai.cybevio.app.data.i18n.LocalStrings
import ai.cybevio.app.data.repo.AuthRepo
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

/** Requests a password-reset mail, then shows the "email sent" state. */
@Composable
fun ForgotPasswordScreen(onBack: () -> Unit, onOpenSignIn: () -> Unit) {
    val s = LocalStrings.current
    val scope = rememberCoroutineScope()
    var email by rememberSaveable { mutableStateOf("") }
    var loading by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    var sent by rememberSaveable { mutableStateOf(false) }

    Scaffold(topBar = { P4TopBar(s.authForgotTitle, onBack) }) { pad ->
        Column(
            Modifier.padding(pad).fillMaxSize().padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            if (sent) {
                Text(s.authMailSentTitle, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
                Text(s.authMailSentBody)
            } else {
                Text(s.authForgotIntro, color = MaterialTheme.colorScheme.onSurfaceVariant)
                AuthField(email, { email = it }, s.authEmailLabel, KeyboardType.Email)
                error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                Button(
                    onClick = {
                        if (email.isBlank()) {
                            error = s.authValidationEmailRequired
                        } else {
                            loading = true
                            error = null
                            scope.launch {
                                try {
                                    AuthRepo.forgotPassword(email.trim())
                                    sent = true
                                } catch (e: Throwable) {
                                    error = mapAuthError(e, s)
                                } finally {
                                    loading = false
                                }
                            }
                        }
                    },
                    enabled = !loading,
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    if (loading) CircularProgressIndicator(Modifier.size(16.dp), strokeWidth = 2.dp)
                    else Text(s.authSendReset)
                }
            }
            TextButton(onClick = onOpenSignIn, modifier = Modifier.fillMaxWidth()) { Text(s.authBackToLogin) }
        }
    }
}
