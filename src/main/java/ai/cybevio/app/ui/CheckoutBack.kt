package ai.cybevio.app.ui

/**
 * Pops only checkout, returning to the screen that opened it.
 */
internal class CheckoutBack(private val nav: androidx.navigation.NavHostController) : () -> Unit {
    override fun invoke() {
        nav.popBackStack()
    }
}
