/*
 * Joins a preformatted amount string with an invited count, e.g. "€5 this month · 3 invited".
 */
package ai.cybevio.app.data.i18n

private val DE_volumeMonth: (String, Int) -> String = { amount, n -> "$amount this month · $n invited" }
