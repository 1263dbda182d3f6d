/*
 * Active label; n == 1 gives "1 active", 5 gives "5 active".
 */
package ai.cybevio.app.data.i18n

private val FR_activeCount: (Int) -> String = { n -> if (n == 1) "1 active" else "$n active" }
