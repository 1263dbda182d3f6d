/*
 * Card mask: brand, four dots separated by spaces, then the given last4.
 */
package ai.cybevio.app.data.i18n

private val ES_cardRedacted: (String) -> String = { last4 -> "Visa · · · · $last4" }
