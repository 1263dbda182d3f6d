/*
 * Renders the orders list as a navigation destination, popping the back stack on back and opening
 * the detail route built from the tapped order id.
 */
package ai.cybevio.app.ui

import ai.cybevio.app.ui.screens.OrdersScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/** Composable for the Orders screen. */
internal class OrdersDestination(private val nav: NavHostController) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Each order tap pushes a new detail entry above this one.
        OrdersScreen(
            onBack = { nav.popBackStack() },
            onOrderClick = { id: String -> nav.navigate(Routes.orderDetail(id)) }
        )
    }
}
