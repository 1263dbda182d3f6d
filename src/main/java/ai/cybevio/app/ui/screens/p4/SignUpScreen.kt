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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

/**
 * Registration. The server normally answers without tokens and mails an activation link, so the
 * screen switches to the verify-pending state with a resend button; an answer with tokens signs
 * the user in and calls [onSignUpSuccess].
 */
@Composable
fun SignUpScreen(
    onBack: () -> Unit,
    onSignUpSuccess: () -> Unit,
    onOpenSignIn: () -> Unit,
) {
    val s = LocalStrings.current
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    var displayName by rememberSaveable { mutableStateOf("") }
    var email by rememberSaveable { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var loading by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    // E-mail the activation link went to; non-null switches to the verify-pending state.
    var pendingEmail by rememberSaveable { mutableStateOf<String?>(null) }

    val submit = submit@{
        if (email.isBlank() || password.length < 10) { error = s.authValidationPasswordTen; return@submit }
        loading = true
        error = null
        scope.launch {
            try {
                val r = AuthRepo.register(email.trim(), password, displayName.trim())
                val access = r.accessToken
                if (access != null && !r.verifyRequired) {
                    AuthStore.set(ctx, access, r.refreshToken, r.user)
                    ApiClient.resetRefreshFailedFlag()
                    onSignUpSuccess()
                } else {
                    pendingEmail = email.trim()
                }
            } catch (e: Throwable) {
                error = mapAuthError(e, s)
            } finally {
                loading = false
            }
        }
        Unit
    }

    val verifyEmail = pendingEmail
    Scaffold(topBar = { P4TopBar(if (verifyEmail == null) s.authSignUpTitle else s.authVerifyTitle, onBack) }) { pad ->
        Column(
            Modifier.padding(pad).fillMaxSize().verticalScroll(rememberScrollState()).padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            if (verifyEmail != null) {
                VerifyPending(verifyEmail, onOpenSignIn)
            } else {
                Text(s.authJoinUs, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
                Text(s.authSignUpSubtitle, color = MaterialTheme.colorScheme.onSurfaceVariant)
                AuthField(displayName, { displayName = it }, s.authDisplayNameLabel)
                AuthField(email, { email = it }, s.authEmailLabel, KeyboardType.Email)
                AuthField(password, { password = it }, s.authPasswordLabel, KeyboardType.Password, placeholder = s.authPasswordRules)
                error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                AuthSubmitButton(s.authSignUpTitle, loading, submit)
                TextButton(onClick = onOpenSignIn, modifier = Modifier.fillMaxWidth()) { Text(s.authAlreadyHaveAccount) }
            }
        }
    }
}

/** "Check your inbox": where the link went, resend with its notice, and the way on to sign-in. */
@Composable
private fun VerifyPending(email: String, onOpenSignIn: () -> Unit) {
    val s = LocalStrings.current
    val scope = rememberCoroutineScope()
    val resending = remember { mutableStateOf(false) }
    val notice = remember { mutableStateOf<String?>(null) }
    Text(s.authCheckInbox, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
    Text(s.authVerifyBody(email))
    Text(s.authNoMailHint, color = MaterialTheme.colorScheme.onSurfaceVariant)
    OutlinedButton(
        onClick = ResendClick(scope, resending, notice, email, s),
        enabled = !resending.value,
        modifier = Modifier.fillMaxWidth(),
    ) { ResendButtonContent(s, resending)(this) }
    notice.value?.let { text ->
        Surface(
            color = MaterialTheme.colorScheme.tertiaryContainer,
            shape = RoundedCornerShape(10.dp),
            modifier = Modifier.fillMaxWidth(),
        ) { VerifyPendingText(text) }
    }
    Button(onClick = onOpenSignIn, modifier = Modifier.fillMaxWidth()) { ActivatedButtonContent(s)(this) }
}
