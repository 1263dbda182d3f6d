package ai.cybevio.app.ui.screens

/**
 * Stateless no-op.
 */
private object MePaymentMethodsClick : () -> Unit {
    override fun invoke() { }
}
