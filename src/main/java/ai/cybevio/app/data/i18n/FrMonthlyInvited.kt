/*
 * Joins an amount string and an invited count, so ("10", 4) gives "10 this month · 4 invited".
 */
package ai.cybevio.app.data.i18n

internal val FrMonthlyInvited: (String, Int) -> String =
    { amt, invited -> "$amt this month · $invited invited" }
