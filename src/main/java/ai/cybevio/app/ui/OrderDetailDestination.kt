/*
 * Renders the order detail screen for one navigation entry, taking the order id from the entry's
 * arguments and routing back and product taps to the shared NavHostController.
 */
package ai.cybevio.app.ui

import ai.cybevio.app.ui.screens.OrderDetailScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/** Composable for the Order detail screen. */
internal class OrderDetailDestination(private val nav: NavHostController) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // If the entry has no arguments or no "id" string, the screen gets "" instead of null.
        val id = entry.arguments?.getString("id") ?: ""
        OrderDetailScreen(
            orderId = id,
            onBack = { nav.popBackStack() },
            onProductClick = { pid: String -> nav.navigate(Routes.product(pid)) }
        )
    }
}
