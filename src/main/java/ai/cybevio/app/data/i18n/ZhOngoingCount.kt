/*
 * Formats the Chinese in-progress label, so 2 gives "2 个进行中".
 */
package ai.cybevio.app.data.i18n

internal val ZhOngoingCount: (Int) -> String = { count -> "$count 个进行中" }
