/*
 * Fills the email address into the activation-link instructions shown after signup completes.
 */
package ai.cybevio.app.data.i18n

private val ES_signupCheckEmailBody: (String) -> String = { email -> "We've sent an activation link to $email. Click it to finish activation, then come back and sign in." }
