/*
 * Saved-count label; the singular branch matches only n equal to 1.
 */
package ai.cybevio.app.data.i18n

private val DE_savedCount: (Int) -> String = { n -> if (n == 1) "1 saved" else "$n saved" }
