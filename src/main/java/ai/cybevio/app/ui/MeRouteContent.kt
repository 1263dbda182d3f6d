package ai.cybevio.app.ui

import ai.cybevio.app.data.AuthStore
import ai.cybevio.app.ui.screens.MeScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * Advisor is gated on sign-in and signed-out users go to auth/signin instead; subscriptions,
 * family and corporate navigate without any sign-in check.
 */
@Composable
fun MeRouteContent(nav: NavHostController, animatedScope: AnimatedContentScope, entry: NavBackStackEntry) {
    MeScreen(
        onPickup = meAction1(nav),
        onRecentlyViewed = meAction2(nav),
        onFavorites = meAction3(nav),
        onDyi = meAction4(nav),
        onAirdrop = meAction5(nav),
        onAdvisor = {
            if (!AuthStore.isLoggedIn()) nav.navigate("auth/signin") else nav.navigate("advisor")
        },
        onSubscriptions = { nav.navigate("subscriptions") },
        onFamily = { nav.navigate("family") },
        onCorporate = { nav.navigate("pickup") },
        onPp = meAction10(nav),
        onHelp = meAction11(nav),
        onSettings = meAction12(nav)
    )
}
