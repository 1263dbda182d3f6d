/*
 * Amount first, then the invited count, so ("10", 3) gives "今月 10 · 3 名招待".
 */
package ai.cybevio.app.data.i18n

internal val JaMonthlyInvited: (String, Int) -> String =
    { amt, invited -> "今月 $amt · ${invited} 名招待" }
