/*
 * Cart count label: exactly 1 is singular "item", other counts plural.
 */
package ai.cybevio.app.data.i18n

private val DE_itemsInCart: (Int) -> String = { n -> if (n == 1) "1 item" else "$n items" }
