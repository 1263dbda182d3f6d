/*
 * Builds the activation-sent message by inserting the given email address into fixed text.
 */
package ai.cybevio.app.data.i18n

internal val FrActivationEmail: (String) -> String =
    { email -> "We've sent an activation link to $email. Click it to finish activation, then come back and sign in." }
