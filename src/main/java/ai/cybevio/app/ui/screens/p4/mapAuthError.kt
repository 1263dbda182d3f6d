package ai.cybevio.app.ui.screens.p4

import ai.cybevio.app.data.i18n.Strings
import ai.cybevio.app.data.net.ApiException

/**
 * Maps an auth failure to its localized text by the server's error code. Anything that is not an
 * ApiException, and any code not listed, gives the generic text.
 */
fun mapAuthError(e: Throwable, s: Strings): String = when ((e as? ApiException)?.errorCode) {
    "email_taken" -> s.authErrorEmailTaken                  // 409
    "invalid_credentials" -> s.authErrorInvalidCredentials  // 401
    "email_not_verified" -> s.authErrorEmailNotVerified     // 403
    "account_suspended" -> s.authErrorAccountSuspended      // 403
    "invalid_token" -> s.authErrorInvalidToken              // 400
    "token_used" -> s.authErrorTokenUsed                    // 410
    "token_expired" -> s.authErrorTokenExpired              // 410
    "rate_limited" -> s.authErrorRateLimit                  // 429
    "validation_error" -> s.authErrorValidation             // 400
    else -> s.authErrorGeneric
}
