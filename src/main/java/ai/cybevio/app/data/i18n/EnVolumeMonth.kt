/*
 * Monthly volume line: amount string first, then invited count after a middle dot.
 */
package ai.cybevio.app.data.i18n

private val EN_volumeMonth: (String, Int) -> String = { amount, n -> "$amount this month · $n invited" }
