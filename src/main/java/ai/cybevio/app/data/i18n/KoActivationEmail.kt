/*
 * Activation notice with the email address inserted; any string is accepted as given.
 */
package ai.cybevio.app.data.i18n

internal val KoActivationEmail: (String) -> String =
    { email -> "We've sent an activation link to $email. Click it to finish activation, then come back and sign in." }
