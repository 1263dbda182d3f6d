/*
 * Activation notice that interpolates the email into a fixed instructional sentence.
 */
package ai.cybevio.app.data.i18n

private val EN_signupCheckEmailBody: (String) -> String = { email -> "We've sent an activation link to $email. Click it to finish activation, then come back and sign in." }
