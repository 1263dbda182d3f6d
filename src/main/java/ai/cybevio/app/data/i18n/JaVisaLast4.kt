/*
 * Produces the same masked card label as the other locales; last4 is inserted as given.
 */
package ai.cybevio.app.data.i18n

internal val JaVisaLast4: (String) -> String =
    { last4 -> "Visa · · · · $last4" }
