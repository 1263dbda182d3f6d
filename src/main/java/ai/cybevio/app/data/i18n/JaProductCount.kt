/*
 * Places the count before the product word, so 5 gives "5 商品".
 */
package ai.cybevio.app.data.i18n

internal val JaProductCount: (Int) -> String = { c -> "${c} 商品" }
