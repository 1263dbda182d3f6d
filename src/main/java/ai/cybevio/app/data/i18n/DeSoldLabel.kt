/*
 * Sold label using default-locale grouping, so 1500 reads "Sold 1,500".
 */
package ai.cybevio.app.data.i18n

private val DE_soldLabel: (Int) -> String = { n -> "Sold %,d".format(n) }
