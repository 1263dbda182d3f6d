package ai.cybevio.app.ui

import ai.cybevio.app.ui.components.TabKey

/**
 * Switches the selected tab to Shop and replaces the shop entry with a new one.
 */
internal class ShopTabNavigation(
    private val nav: androidx.navigation.NavHostController,
    private val currentTab: androidx.compose.runtime.MutableState<TabKey>,
) : () -> Unit {
    override fun invoke() {
        // Set before navigating, so the tab already reads Shop when the navigation runs.
        currentTab.value = TabKey.Shop
        nav.navigate("shop", ShopNavOptions)
    }
}
