/*
 * %,d groups digits by the default locale, so 1234 gives "1,234 reviews" under English.
 */
package ai.cybevio.app.data.i18n

internal val FrReviewCount: (Int) -> String =
    { c -> "%,d reviews".format(c) }
