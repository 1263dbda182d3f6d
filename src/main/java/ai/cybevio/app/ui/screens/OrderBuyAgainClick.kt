package ai.cybevio.app.ui.screens

/**
 * Shared stateless instance whose invoke does nothing on any call.
 */
private object OrderBuyAgainClick : () -> Unit {
    override fun invoke() { }
}
