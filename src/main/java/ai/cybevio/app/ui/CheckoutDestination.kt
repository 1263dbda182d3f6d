package ai.cybevio.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable

/**
 * Binds the checkout screen's back and order-placed callbacks to this controller.
 */
internal class CheckoutDestination(private val nav: androidx.navigation.NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: androidx.navigation.NavBackStackEntry,
    ) {
        ai.cybevio.app.ui.screens.CheckoutScreen(
            onBack = CheckoutBack(nav),
            onPlaced = CheckoutOrderPlaced(nav),
        )
    }
}
