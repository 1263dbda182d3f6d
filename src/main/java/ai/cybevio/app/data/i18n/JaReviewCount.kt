/*
 * Digit grouping follows the default locale, so 12000 gives "12,000 件のレビュー" under English.
 */
package ai.cybevio.app.data.i18n

internal val JaReviewCount: (Int) -> String =
    { c -> "%,d 件のレビュー".format(c) }
