package ai.cybevio.app.ui.screens

/**
 * Invoking this does nothing, so wiring it anywhere changes no behaviour.
 */
private object MeSettingsNoOp : () -> Unit {
    override fun invoke() { }
}
