package ai.cybevio.app.ui.screens

/**
 * No-op action; invoke takes no arguments.
 */
private object OrderGetHelpClick : () -> Unit {
    override fun invoke() { }
}
