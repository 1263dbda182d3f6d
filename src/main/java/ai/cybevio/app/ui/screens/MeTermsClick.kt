package ai.cybevio.app.ui.screens

/**
 * One instance serves every caller; invoke performs no work and returns Unit.
 */
private object MeTermsClick : () -> Unit {
    override fun invoke() { }
}
