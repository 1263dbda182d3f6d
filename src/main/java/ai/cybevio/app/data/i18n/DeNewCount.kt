/*
 * New-count label; only n == 1 takes the "1 new" branch.
 */
package ai.cybevio.app.data.i18n

private val DE_newCount: (Int) -> String = { n -> if (n == 1) "1 new" else "$n new" }
