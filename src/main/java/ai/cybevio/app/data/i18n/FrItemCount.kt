/*
 * Only exactly 1 takes the singular form; 0 gives "0 items" and 2 gives "2 items".
 */
package ai.cybevio.app.data.i18n

internal val FrItemCount: (Int) -> String =
    { n -> if (n == 1) "1 item" else "$n items" }
