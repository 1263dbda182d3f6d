/*
 * Groups digits via default-locale format, so 2500 reads "2,500 reviews".
 */
package ai.cybevio.app.data.i18n

private val ES_reviewsCount: (Int) -> String = { n -> "%,d reviews".format(n) }
