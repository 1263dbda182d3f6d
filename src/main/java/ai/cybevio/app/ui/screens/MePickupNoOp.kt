package ai.cybevio.app.ui.screens

/**
 * Stateless object; its invoke does nothing however often it is called.
 */
private object MePickupNoOp : () -> Unit {
    override fun invoke() { }
}
