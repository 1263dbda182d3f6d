package ai.cybevio.app.ui.screens

/**
 * Calling invoke has no effect; the object keeps no state between calls.
 */
private object MeSignOutClick : () -> Unit {
    override fun invoke() { }
}
