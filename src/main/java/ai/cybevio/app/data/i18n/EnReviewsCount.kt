/*
 * Review count grouped per the default locale: 1000 gives "1,000 reviews".
 */
package ai.cybevio.app.data.i18n

private val EN_reviewsCount: (Int) -> String = { n -> "%,d reviews".format(n) }
