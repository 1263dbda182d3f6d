package ai.cybevio.app.ui.screens

/**
 * Shared stateless singleton; invoking it does nothing, and repeated calls are harmless.
 */
private object MeInviteNoOp : () -> Unit {
    override fun invoke() { }
}
