package ai.cybevio.app.ui.screens

/**
 * Singleton callback that does nothing when invoked.
 */
private object ForYouScreenNoOp4 : () -> Unit {
    override fun invoke() {}
}
