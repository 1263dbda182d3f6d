package ai.cybevio.app.ui.screens

/**
 * Single shared instance; invoke takes no arguments and does nothing.
 */
private object MeSignInNoOp : () -> Unit {
    override fun invoke() { }
}
