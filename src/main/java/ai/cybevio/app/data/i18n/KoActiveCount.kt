/*
 * Exactly 1 yields "1 active"; every other count, including 0, yields "n active".
 */
package ai.cybevio.app.data.i18n

internal val KoActiveCount: (Int) -> String =
    { n -> if (n == 1) "1 active" else "$n active" }
