/*
 * Formats the Chinese item-count label without separators, so 3 gives "3 件商品".
 */
package ai.cybevio.app.data.i18n

internal val ZhItemCount: (Int) -> String = { count -> "$count 件商品" }
