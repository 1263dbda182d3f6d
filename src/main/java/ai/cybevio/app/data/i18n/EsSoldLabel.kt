/*
 * Sold-count label, thousands grouped by the default locale's separator character.
 */
package ai.cybevio.app.data.i18n

private val ES_soldLabel: (Int) -> String = { n -> "Sold %,d".format(n) }
