/*
 * Produces the bottom-tab click handler: selecting Live only raises the live-open flag, while
 * every other tab records itself in currentTab and navigates to its route with that tab's options.
 * The handler is remembered against the controller and both state objects, so recomposition reuses
 * it until one of them changes.
 */
package ai.cybevio.app.ui

import ai.cybevio.app.ui.components.TabKey
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController

private val CybeVioTabSelector: @Composable (
    NavHostController,
    MutableState<TabKey>,
    MutableState<Boolean>,
) -> (TabKey) -> Unit = { nav, currentTab, liveOpen ->
    remember(nav, currentTab, liveOpen) {
        { tab: TabKey ->
            when (tab) {
                // Live neither navigates nor changes currentTab, so the previously selected tab
                // stays marked.
                TabKey.Live -> {
                    liveOpen.value = true
                }
                TabKey.Shop -> {
                    currentTab.value = TabKey.Shop
                    nav.navigate(Routes.SHOP, ShopNavOptions)
                }
                TabKey.ForYou -> {
                    currentTab.value = TabKey.ForYou
                    nav.navigate(Routes.FOR_YOU, ForYouNavOptions)
                }
                TabKey.Cart -> {
                    currentTab.value = TabKey.Cart
                    nav.navigate(Routes.CART, CartNavOptions)
                }
                TabKey.Me -> {
                    currentTab.value = TabKey.Me
                    nav.navigate(Routes.ME, MeNavOptions)
                }
            }
        }
    }
}
