package ai.cybevio.app.ui

import ai.cybevio.app.ui.screens.p4.AdvisorChatScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * Screen-route class for AdvisorChatScreen.
 */
internal class AdvisorChatRoute(private val nav: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // No product is attached here; the actions are named arguments.
        AdvisorChatScreen(
            onBack = AdvisorChatPopAction(nav),
            onProductClick = AdvisorChatProductAction(nav),
            productId = null,
        )
    }
}
