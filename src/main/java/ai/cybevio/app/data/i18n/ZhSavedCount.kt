/*
 * Formats the Chinese saved label with the count in the middle, so 5 gives "已保存 5 个".
 */
package ai.cybevio.app.data.i18n

internal val ZhSavedCount: (Int) -> String = { count -> "已保存 $count 个" }
