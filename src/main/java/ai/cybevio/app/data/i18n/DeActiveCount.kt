/*
 * Builds the active-count label; 1 gives "1 active", 0 gives "0 active".
 */
package ai.cybevio.app.data.i18n

private val DE_activeCount: (Int) -> String = { n -> if (n == 1) "1 active" else "$n active" }
