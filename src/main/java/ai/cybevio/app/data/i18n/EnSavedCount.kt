/*
 * Saved-items label; one is singular, all other values use "n saved".
 */
package ai.cybevio.app.data.i18n

private val EN_savedCount: (Int) -> String = { n -> if (n == 1) "1 saved" else "$n saved" }
