/*
 * New-items label; counts other than exactly one take the "n new" form.
 */
package ai.cybevio.app.data.i18n

private val EN_newCount: (Int) -> String = { n -> if (n == 1) "1 new" else "$n new" }
