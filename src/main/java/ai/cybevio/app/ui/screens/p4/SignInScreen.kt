package ai.cybevio.app.ui.screens.p4

import ai.cybevio.app.data.AuthStore
import ai.cybevio.app.data.i18n.LocalStrings
import ai.cybevio.app.data.net.ApiClient
import ai.cybevio.app.data.repo.AuthRepo
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

/** E-mail and password sign-in; a successful login stores the session and calls [onSignedIn]. */
@Composable
fun SignInScreen(
    onSignedIn: () -> Unit,
    onOpenSignUp: () -> Unit,
    onOpenForgotPassword: () -> Unit,
    onContinueAsGuest: () -> Unit,
    onOpenPasskey: () -> Unit,
) {
    val s = LocalStrings.current
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    var email by rememberSaveable { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var loading by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }

    val submit = submit@{
        if (email.isBlank() || password.isEmpty()) { error = s.authValidationFillBoth; return@submit }
        loading = true
        error = null
        scope.launch {
            try {
                val r = AuthRepo.login(email.trim(), password)
                val access = r.accessToken
                if (access != null) {
                    AuthStore.set(ctx, access, r.refreshToken, r.user)
                    ApiClient.resetRefreshFailedFlag()
                    onSignedIn()
                } else {
                    error = s.authErrorEmailNotVerified
                }
            } catch (e: Throwable) {
                error = mapAuthError(e, s)
            } finally {
                loading = false
            }
        }
        Unit
    }

    Scaffold { pad ->
        Column(
            Modifier.padding(pad).fillMaxSize().verticalScroll(rememberScrollState()).padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(s.authSignInTitle, style = MaterialTheme.typography.titleMedium)
            Text(s.authWelcomeBack, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
            Text(s.authSignInSubtitle, color = MaterialTheme.colorScheme.onSurfaceVariant)
            AuthField(email, { email = it }, s.authEmailLabel, KeyboardType.Email)
            AuthField(password, { password = it }, s.authPasswordLabel, KeyboardType.Password)
            error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            AuthSubmitButton(s.signIn, loading, submit)
            TextButton(onClick = onOpenForgotPassword) { Text(s.authForgotPassword) }
            OutlinedButton(onClick = onOpenPasskey, modifier = Modifier.fillMaxWidth()) { Text(s.authUsePasskey) }
            OutlinedButton(onClick = onOpenSignUp, modifier = Modifier.fillMaxWidth()) { Text(s.authCreateAccount) }
            TextButton(onClick = onContinueAsGuest, modifier = Modifier.fillMaxWidth()) { Text("Continue as guest") }
        }
    }
}
