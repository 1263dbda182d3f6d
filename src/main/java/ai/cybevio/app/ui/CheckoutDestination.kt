/*
 * Renders the checkout screen for a back stack entry, with callbacks that pop back or, once an
 * order is placed, navigate to its success route.
 */
package ai.cybevio.app.ui

import ai.cybevio.app.ui.screens.CheckoutScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

internal class CheckoutDestination(private val nav: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        CheckoutScreen(
            onBack = CheckoutBack(nav),
            onPlaced = CheckoutOrderPlaced(nav),
        )
    }
}
