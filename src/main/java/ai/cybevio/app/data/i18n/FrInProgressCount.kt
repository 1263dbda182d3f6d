/*
 * Appends the in-progress phrase to the count, so 3 gives "3 en cours".
 */
package ai.cybevio.app.data.i18n

internal val FrInProgressCount: (Int) -> String = { c -> "$c en cours" }
