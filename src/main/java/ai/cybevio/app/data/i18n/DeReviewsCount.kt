/*
 * Formats the count with default-locale grouping, e.g. 12345 becomes "12,345 reviews".
 */
package ai.cybevio.app.data.i18n

private val DE_reviewsCount: (Int) -> String = { n -> "%,d reviews".format(n) }
