package ai.cybevio.app.ui

import ai.cybevio.app.ui.screens.p4.AdvisorChatScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * Destination invoker for Advisor Chat.
 *
 * Navigates to a product detail screen when a product is selected in the chat.
 */
class AdvisorChatDestination(private val nav: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // productId is null when the entry has no arguments or no "id" argument. Each product
        // click pushes a new product route on top of this chat.
        AdvisorChatScreen(
            onBack = { nav.popBackStack() },
            onProductClick = { productId -> nav.navigate(Routes.product(productId)) },
            productId = entry.arguments?.getString("id"),
        )
    }
}
