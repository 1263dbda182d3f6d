/*
 * Exactly 1 gives "1 saved"; every other count interpolates n, so 0 gives "0 saved".
 */
package ai.cybevio.app.data.i18n

internal val KoSavedCount: (Int) -> String =
    { n -> if (n == 1) "1 saved" else "$n saved" }
