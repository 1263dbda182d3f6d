/*
 * Shows a card as "Visa", four spaced dots, then the passed last four.
 */
package ai.cybevio.app.data.i18n

private val DE_cardRedacted: (String) -> String = { last4 -> "Visa · · · · $last4" }
