package ai.cybevio.app.ui.screens.p4

import ai.cybevio.app.data.i18n.Strings
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Click handler of the resend button: ignores clicks while a resend is running, otherwise clears the notice and launches the resend. */
internal class ResendClick(
    private val scope: CoroutineScope,
    private val resending: MutableState<Boolean>,
    private val notice: MutableState<String?>,
    private val email: String,
    private val s: Strings,
) : () -> Unit {
    override fun invoke(){
        if (resending.value) return
        // Set before launching so a second click that arrives before the coroutine starts is
        // already ignored.
        resending.value = true
        // Clears the previous result so no stale notice shows while the new request runs.
        notice.value = null
        scope.launch {
            runResendVerification(email, s, notice, resending)
        }
    }
}
