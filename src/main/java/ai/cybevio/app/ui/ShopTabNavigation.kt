/*
 * Continue callback that selects the Shop tab, then navigates to shop with ShopNavOptions.
 */
package ai.cybevio.app.ui

import ai.cybevio.app.ui.components.TabKey
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

internal class ShopTabNavigation(
    private val nav: NavHostController,
    private val currentTab: MutableState<TabKey>,
) : () -> Unit {
    override fun invoke() {
        // Writing this MutableState recomposes anything that reads the current tab.
        currentTab.value = TabKey.Shop
        nav.navigate("shop", ShopNavOptions)
    }
}
