/*
 * Masks a card to "Visa", dotted separators, and the supplied last four.
 */
package ai.cybevio.app.data.i18n

private val EN_cardRedacted: (String) -> String = { last4 -> "Visa · · · · $last4" }
