/*
 * Saved label; singular text only when n is exactly 1, plural otherwise.
 */
package ai.cybevio.app.data.i18n

private val ES_savedCount: (Int) -> String = { n -> if (n == 1) "1 saved" else "$n saved" }
