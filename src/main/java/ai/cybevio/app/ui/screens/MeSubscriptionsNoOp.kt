package ai.cybevio.app.ui.screens

/**
 * One shared instance with no state, so every caller gets the same no-op.
 */
private object MeSubscriptionsNoOp : () -> Unit {
    override fun invoke() { }
}
