/*
 * Masked card label in which last4 appears exactly as passed, with no length check.
 */
package ai.cybevio.app.data.i18n

internal val KoVisaLast4: (String) -> String =
    { last4 -> "Visa · · · · $last4" }
