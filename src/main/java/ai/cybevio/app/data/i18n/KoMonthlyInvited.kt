/*
 * Amount and invited count are joined by a dot, so ("10", 2) gives "10 this month · 2 invited".
 */
package ai.cybevio.app.data.i18n

internal val KoMonthlyInvited: (String, Int) -> String =
    { amt, invited -> "$amt this month · $invited invited" }
