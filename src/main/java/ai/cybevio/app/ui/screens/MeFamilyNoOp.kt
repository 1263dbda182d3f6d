package ai.cybevio.app.ui.screens

/**
 * Calling this has no effect and returns Unit; it holds no state.
 */
private object MeFamilyNoOp : () -> Unit {
    override fun invoke() { }
}
