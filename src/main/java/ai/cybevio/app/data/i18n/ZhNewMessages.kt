/*
 * Formats the Chinese new-message label without thousands separators, so 1200 gives "1200 条新消息".
 */
package ai.cybevio.app.data.i18n

internal val ZhNewMessages: (Int) -> String = { count -> "$count 条新消息" }
