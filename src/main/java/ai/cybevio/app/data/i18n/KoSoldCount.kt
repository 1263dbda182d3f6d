/*
 * Sold label with a grouped count, so 1000000 gives "Sold 1,000,000" under English.
 */
package ai.cybevio.app.data.i18n

internal val KoSoldCount: (Int) -> String =
    { c -> "Sold %,d".format(c) }
