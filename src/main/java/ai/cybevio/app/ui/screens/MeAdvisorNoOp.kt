package ai.cybevio.app.ui.screens

/**
 * Invoking this does nothing.
 */
private object MeAdvisorNoOp : () -> Unit {
    override fun invoke() { }
}
