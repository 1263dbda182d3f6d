package ai.cybevio.app.ui

import ai.cybevio.app.ui.components.TabKey
import ai.cybevio.app.ui.screens.CartScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * Shop more sets the Shop tab before navigating, and popUpTo("shop") inclusive drops any existing
 * shop entry, leaving a single copy.
 */
fun cartRoute(nav: NavHostController, currentTab: MutableState<TabKey>): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    { CartScreen(onCheckout = { nav.navigate("checkout") },
            onProductClick = { id -> nav.navigate(Routes.product(id)) },
            onShopMore = { currentTab.value = TabKey.Shop; nav.navigate("shop") { popUpTo("shop") { inclusive = true } } }
        ) }
