/*
 * %,d groups the count by the default locale, so 2500 gives "2,500 件販売".
 */
package ai.cybevio.app.data.i18n

internal val JaSoldCount: (Int) -> String =
    { c -> "%,d 件販売".format(c) }
