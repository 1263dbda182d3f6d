/*
 * Inserts the given arrival estimate into a free-express-shipping, duties-included checkout line.
 */
package ai.cybevio.app.data.i18n

private val DE_checkoutDhl: (String) -> String = { eta -> "Free DHL Express · arrives $eta · duties included" }
