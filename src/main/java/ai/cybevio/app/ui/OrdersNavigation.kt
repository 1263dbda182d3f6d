package ai.cybevio.app.ui

/**
 * Opens orders with the options below applied to the back stack.
 */
internal class OrdersNavigation(private val nav: androidx.navigation.NavHostController) : () -> Unit {
    override fun invoke() {
        nav.navigate("orders", OrdersNavOptions)
    }
}
