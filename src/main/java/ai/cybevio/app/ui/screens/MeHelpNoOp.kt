package ai.cybevio.app.ui.screens

/**
 * No-op action.
 */
private object MeHelpNoOp : () -> Unit {
    override fun invoke() { }
}
