/*
 * Wraps the count in the Japanese in-progress phrasing, so 2 gives "進行中 2 件".
 */
package ai.cybevio.app.data.i18n

internal val JaInProgressCount: (Int) -> String = { c -> "進行中 ${c} 件" }
