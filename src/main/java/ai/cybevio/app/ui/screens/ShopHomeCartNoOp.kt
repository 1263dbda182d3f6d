/*
 * ShopHomeScreen uses this one shared instance as its default cart handler.
 */
package ai.cybevio.app.ui.screens

/**
 * Shared singleton action; invoking it has no effect and keeps no state.
 */
internal object ShopHomeCartNoOp : () -> Unit {
    override fun invoke() {
    }
}
