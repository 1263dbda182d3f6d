package ai.cybevio.app.ui.screens.p4

import ai.cybevio.app.data.i18n.Strings
import ai.cybevio.app.data.repo.AuthRepo
import androidx.compose.runtime.MutableState

/** Resends the verification e-mail and sets `notice` to the success text or the mapped error; `resending` is always cleared. */
internal suspend fun runResendVerification(
    email: String,
    s: Strings,
    notice: MutableState<String?>,
    resending: MutableState<Boolean>,
){
    try {
        AuthRepo.resendVerification(email)
        notice.value = s.authResendNotice
    } catch (e: Throwable) {
        notice.value = mapAuthError(e, s)
    } finally {
        // Cleared in finally after success or any failure; otherwise ResendClick would ignore
        // every later click.
        resending.value = false
    }
}
