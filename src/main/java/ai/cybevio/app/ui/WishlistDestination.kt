/*
 * Supplies the wishlist screen as navigation destination content with three actions: back pops the
 * stack, opening a product pushes its route, and browsing switches to the Shop tab.
 */
package ai.cybevio.app.ui

import ai.cybevio.app.ui.components.TabKey
import ai.cybevio.app.ui.screens.WishlistScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * currentTab is passed through to NavigateToShop, which sets it to Shop before it navigates.
 */
internal class WishlistDestination(private val nav: NavHostController, private val currentTab: MutableState<TabKey>) :
    @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        WishlistScreen(
            onBack = WishlistBack(nav),
            onOpenProduct = NavigateToProduct(nav),
            onBrowseShop = NavigateToShop(nav, currentTab),
        )
    }
}
