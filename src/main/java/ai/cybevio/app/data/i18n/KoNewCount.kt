/*
 * Count comes first in both branches, so 1 and 7 give "1 new" and "7 new".
 */
package ai.cybevio.app.data.i18n

internal val KoNewCount: (Int) -> String =
    { n -> if (n == 1) "1 new" else "$n new" }
