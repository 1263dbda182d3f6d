/*
 * Renders the shop home tab and maps each of its tap callbacks to a navigation call on the shared
 * controller. Targets are either literal route strings or Routes builders fed the tapped id; the
 * live feed callback is passed in from the constructor and defaults to doing nothing.
 */
package ai.cybevio.app.ui

import ai.cybevio.app.ui.components.TabKey
import ai.cybevio.app.ui.screens.ShopHomeScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/** Composable for the Shop (home) tab. */
internal class ShopDestination(
    private val nav: NavHostController,
    private val currentTab: MutableState<TabKey>,
    private val onLiveClick: () -> Unit = {},
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The cart callback first sets the shared tab state to Cart, then navigates with
        // popUpTo("shop"), which clears entries above shop so the stack ends with shop then cart.
        ShopHomeScreen(
            onProductTap = { id: String -> nav.navigate(Routes.product(id)) },
            onSearch = { nav.navigate("search") },
            onCart = { currentTab.value = TabKey.Cart; nav.navigate("cart") { popUpTo("shop") } },
            onOpenNotifications = { nav.navigate("notifications") },
            onOpenGroupBuy = { nav.navigate("group_buy") },
            onOpenBargain = { nav.navigate("bargain") },
            onOpenLiveRoom = { id: String -> nav.navigate(Routes.liveRoom(id)) },
            onOpenBrand = { brandId: String -> nav.navigate(Routes.brand(brandId)) },
            onOpenCategory = { catId: String -> nav.navigate(Routes.searchResults(catId)) },
            onOpenLiveFeed = onLiveClick,
        )
    }
}
