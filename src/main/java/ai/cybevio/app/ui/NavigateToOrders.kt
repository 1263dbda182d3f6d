/*
 * A callable action that pushes the "orders" route onto the controller's back stack.
 */
package ai.cybevio.app.ui

import androidx.navigation.NavHostController

internal class NavigateToOrders(
    private val nav: NavHostController,
) : () -> Unit {
    override fun invoke() {
        nav.navigate("orders")
    }
}
