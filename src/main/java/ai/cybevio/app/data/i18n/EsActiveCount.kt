/*
 * Active label; only exactly one active takes the special branch, others read "n active".
 */
package ai.cybevio.app.data.i18n

private val ES_activeCount: (Int) -> String = { n -> if (n == 1) "1 active" else "$n active" }
