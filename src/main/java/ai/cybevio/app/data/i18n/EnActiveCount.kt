/*
 * Active-count label; any n other than 1, including zero, reads "n active".
 */
package ai.cybevio.app.data.i18n

private val EN_activeCount: (Int) -> String = { n -> if (n == 1) "1 active" else "$n active" }
