/*
 * Item-count label; 0 produces "0 items", as every non-one value does.
 */
package ai.cybevio.app.data.i18n

private val ES_itemsInCart: (Int) -> String = { n -> if (n == 1) "1 item" else "$n items" }
