package ai.cybevio.app.ui.screens

/**
 * Singleton callback that does nothing when invoked.
 */
private object ForYouScreenNoOp3 : () -> Unit {
    override fun invoke() {}
}
