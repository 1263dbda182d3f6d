/*
 * Navigates to orders after popping the entries above shop through OrdersNavOptions, so shop stays
 * beneath.
 */
package ai.cybevio.app.ui

import androidx.navigation.NavHostController

internal class OrdersNavigation(private val nav: NavHostController) : () -> Unit {
    override fun invoke() {
        nav.navigate("orders", OrdersNavOptions)
    }
}
