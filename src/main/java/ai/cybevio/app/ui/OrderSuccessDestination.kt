package ai.cybevio.app.ui

import ai.cybevio.app.ui.components.TabKey
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable

/**
 * Holds the shared tab state so that continuing to shop can also change the selected tab.
 */
internal class OrderSuccessDestination(
    private val nav: androidx.navigation.NavHostController,
    private val currentTab: androidx.compose.runtime.MutableState<TabKey>,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: androidx.navigation.NavBackStackEntry,
    ) {
        // A missing "id" argument gives an empty order id, never null.
        val id = entry.arguments?.getString("id") ?: ""
        ai.cybevio.app.ui.screens.OrderSuccessScreen(
            orderId = id,
            onTrack = OrdersNavigation(nav),
            onContinue = ShopTabNavigation(nav, currentTab),
        )
    }
}
