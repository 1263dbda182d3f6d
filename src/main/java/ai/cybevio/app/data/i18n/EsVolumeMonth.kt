/*
 * Monthly volume text: caller-formatted amount, then the invited count after a middle dot.
 */
package ai.cybevio.app.data.i18n

private val ES_volumeMonth: (String, Int) -> String = { amount, n -> "$amount this month · $n invited" }
