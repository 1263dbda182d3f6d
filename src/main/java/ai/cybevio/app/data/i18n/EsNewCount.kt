/*
 * New label; 1 maps to "1 new", 7 maps to "7 new".
 */
package ai.cybevio.app.data.i18n

private val ES_newCount: (Int) -> String = { n -> if (n == 1) "1 new" else "$n new" }
