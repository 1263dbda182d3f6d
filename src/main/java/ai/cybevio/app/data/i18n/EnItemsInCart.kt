/*
 * Cart label; n == 1 yields "1 item", 3 yields "3 items".
 */
package ai.cybevio.app.data.i18n

private val EN_itemsInCart: (Int) -> String = { n -> if (n == 1) "1 item" else "$n items" }
