/*
 * First sets the tab state to Shop, then navigates to "shop" with ShopNavOptions, which replaces
 * any earlier shop entry with a single-top one.
 */
package ai.cybevio.app.ui

import ai.cybevio.app.ui.components.TabKey
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

internal class NavigateToShop(
    private val nav: NavHostController,
    private val currentTab: MutableState<TabKey>,
) : () -> Unit {
    override fun invoke() { currentTab.value = TabKey.Shop; nav.navigate("shop", ShopNavOptions) }
}
