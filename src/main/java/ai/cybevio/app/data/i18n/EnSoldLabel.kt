/*
 * "Sold" label with locale grouping separators, e.g. 25000 as "Sold 25,000".
 */
package ai.cybevio.app.data.i18n

private val EN_soldLabel: (Int) -> String = { n -> "Sold %,d".format(n) }
