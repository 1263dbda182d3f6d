/*
 * Exactly 1 returns the literal "1 new"; any other count, including 0, interpolates c.
 */
package ai.cybevio.app.data.i18n

internal val FrNewCount: (Int) -> String =
    { c -> if (c == 1) "1 new" else "$c new" }
