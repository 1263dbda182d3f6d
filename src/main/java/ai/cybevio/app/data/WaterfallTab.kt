/*
 * Pairs a tab name with an active flag that defaults to false.
 */
package ai.cybevio.app.data

data class WaterfallTab(
    val name: String,
    val active: Boolean = false
)
