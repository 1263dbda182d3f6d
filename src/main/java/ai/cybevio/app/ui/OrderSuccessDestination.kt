/*
 * Renders the order success screen for the id in the entry's arguments. Tracking opens the orders
 * route above shop, and continuing selects the Shop tab before navigating to shop.
 */
package ai.cybevio.app.ui

import ai.cybevio.app.ui.components.TabKey
import ai.cybevio.app.ui.screens.OrderSuccessScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

internal class OrderSuccessDestination(
    private val nav: NavHostController,
    private val currentTab: MutableState<TabKey>,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // A missing argument bundle or id falls back to an empty string, so the screen gets a
        // non-null id.
        val id = entry.arguments?.getString("id") ?: ""
        OrderSuccessScreen(
            orderId = id,
            onTrack = OrdersNavigation(nav),
            onContinue = ShopTabNavigation(nav, currentTab),
        )
    }
}
