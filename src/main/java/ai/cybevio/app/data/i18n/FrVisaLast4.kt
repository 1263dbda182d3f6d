/*
 * Puts the card digits after a dotted mask; last4 is inserted as given, without a length check.
 */
package ai.cybevio.app.data.i18n

internal val FrVisaLast4: (String) -> String =
    { last4 -> "Visa · · · · $last4" }
