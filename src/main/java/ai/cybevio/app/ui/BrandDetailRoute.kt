/*
 * Renders brand detail with the entry's "id" argument, wiring back and product taps to the
 * navigation controller.
 */
package ai.cybevio.app.ui

import ai.cybevio.app.ui.screens.BrandDetailScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * Screen-route class for BrandDetailScreen.
 */
internal class BrandDetailRoute(private val nav: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // A missing bundle or "id" key becomes an empty string, so brandId is never null.
        val id = entry.arguments?.getString("id").orEmpty()
        BrandDetailScreen(
            brandId = id,
            onBack = BrandDetailPopAction(nav),
            onProductClick = BrandDetailProductAction(nav),
        )
    }
}
