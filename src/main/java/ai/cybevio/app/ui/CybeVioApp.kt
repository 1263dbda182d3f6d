/*
 * Builds the app's root UI. It picks the string bundle for the current language and provides it to
 * everything below. It then shows either a full-screen overlay (the live feed or a story) or a
 * scaffold with the navigation host above a bottom tab bar. The overlay flags and the selected tab
 * are local state. The tab and story state objects are handed to shopNavGraph and
 * StoryProductNavigation so that code can change them too.
 */
package ai.cybevio.app.ui

import ai.cybevio.app.data.SettingsStore
import ai.cybevio.app.data.i18n.LocalStrings
import ai.cybevio.app.data.i18n.stringsFor
import ai.cybevio.app.ui.components.BottomTabBar
import ai.cybevio.app.ui.components.TabKey
import ai.cybevio.app.ui.screens.LiveFeedScreen
import ai.cybevio.app.ui.screens.StoryScreen
import ai.cybevio.app.ui.theme.appColors
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController

@Composable
fun CybeVioApp() {
    // Reading the SettingsStore state inside this composable means
    // any change to language recomposes from here down. We wrap the
    // composition in a strings provider so all children read the
    // current bundle via `LocalStrings.current`.
    val lang = SettingsStore.language.value
    // Keyed on lang, so the bundle is rebuilt only when the language changes and is reused on
    // other recompositions.
    val strings = remember(lang) { stringsFor(lang) }
    CompositionLocalProvider(LocalStrings provides strings) {
        CybeVioAppContent()
    }
}

@Composable
internal fun CybeVioAppContent() {
    // The one controller is used by the overlay callbacks, the NavHost and the tab bar.
    val nav = rememberNavController()
    // The state object itself is kept, not just the delegate, so shopNavGraph can read and write
    // the selected tab. It starts on Shop to match the "shop" start destination.
    val currentTabState = remember { mutableStateOf(TabKey.Shop) }
    var currentTab by currentTabState
    // Live feed and story are shown full-screen over the tab scaffold;
    // their back actions close them again.
    var liveOpen by remember { mutableStateOf(false) }
    // Kept as an object for the same reason: the graph can open the story and the story's shop
    // action can close it.
    val storyOpenState = remember { mutableStateOf(false) }
    var storyOpen by storyOpenState
    val bg = appColors().bg

    Surface(modifier = Modifier.fillMaxSize(), color = bg) {
        // Live is checked first, so if both flags are true the live feed wins. The early return
        // leaves the scaffold and NavHost out of composition while an overlay is up.
        if (liveOpen) {
            LiveFeedScreen(
                onBack = { liveOpen = false },
                onOpenProduct = { id ->
                    liveOpen = false
                    nav.navigate(Routes.product(id))
                },
                modifier = Modifier.fillMaxSize(),
                onOpenRoom = { id ->
                    liveOpen = false
                    nav.navigate(Routes.liveRoom(id))
                },
            )
            return@Surface
        }
        if (storyOpen) {
            StoryScreen(
                onClose = { storyOpen = false },
                onShop = StoryProductNavigation(nav, storyOpenState),
                modifier = Modifier
                    .fillMaxSize()
                    .windowInsetsPadding(WindowInsets.statusBars),
            )
            return@Surface
        }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.statusBars)
                .windowInsetsPadding(WindowInsets.navigationBars),
        ) {
            // Observing the back stack recomposes this column on every navigation, which keeps
            // onTabGraph current.
            val backStackEntry by nav.currentBackStackEntryAsState()
            val dest = backStackEntry?.destination?.route
            // A null route, or any route outside the four tabs such as a product page, gives false
            // and hides the tab bar.
            val onTabGraph = dest in setOf(
                "shop", "for_you", "cart", "me",
            )
            // Weight gives the nav host only the space left above the tab bar.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f),
            ) {
                NavHost(
                    navController = nav,
                    startDestination = "shop",
                    modifier = Modifier
                        .fillMaxSize()
                        .background(bg),
                ) {
                    shopNavGraph(
                        nav = nav,
                        currentTab = currentTabState,
                        storyOpen = storyOpenState,
                        onLiveClick = { liveOpen = true },
                    )
                }
            }
            if (onTabGraph) {
                BottomTabBar(
                    current = currentTab,
                    onTabSelected = { tab ->
                        if (tab != TabKey.Live) currentTab = tab
                        if (tab == TabKey.Live) {
                            // Live has no route; it only raises the overlay, and currentTab stays
                            // on the tab beneath it.
                            liveOpen = true
                        } else {
                            val route = when (tab) {
                                TabKey.Shop -> "shop"
                                TabKey.ForYou -> "for_you"
                                TabKey.Cart -> "cart"
                                TabKey.Me -> "me"
                                // The when must cover every TabKey; Live never gets here.
                                TabKey.Live -> "for_you"
                            }
                            // For example, going from cart to shop pops back to "shop" and saves
                            // cart's stack. Choosing cart again restores that stack, and
                            // launchSingleTop stops a second copy when the current tab is tapped.
                            nav.navigate(route) {
                                popUpTo("shop") { saveState = true }
                                launchSingleTop = true
                                restoreState = true
                            }
                        }
                    },
                )
            }
        }
    }
}
