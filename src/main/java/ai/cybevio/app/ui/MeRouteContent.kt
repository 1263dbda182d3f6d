/*
 * Wires each Me screen entry to a navigation action on the shared controller, using the
 * NavigateTo* values built from nav or inline lambdas with fixed routes.
 */
package ai.cybevio.app.ui

import ai.cybevio.app.data.AuthStore
import ai.cybevio.app.ui.screens.MeScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * Advisor is gated on sign-in and signed-out users go to auth/signin instead; subscriptions,
 * family and pickup navigate without any sign-in check.
 */
@Composable
fun MeRouteContent(nav: NavHostController, animatedScope: AnimatedContentScope, entry: NavBackStackEntry) {
    // The advisor check runs on each tap, not when this composable is built, so a sign-in made
    // later is seen on the next tap.
    MeScreen(
        onOrders = NavigateToOrders(nav),
        onWishlist = NavigateToWishlist(nav),
        onAddresses = NavigateToAddresses(nav),
        onNotifications = NavigateToNotifications(nav),
        onInvite = NavigateToInvite(nav),
        onAdvisor = {
            if (!AuthStore.isLoggedIn()) nav.navigate("auth/signin") else nav.navigate("advisor")
        },
        onSubscriptions = { nav.navigate("subscriptions") },
        onFamily = { nav.navigate("family") },
        onPickup = { nav.navigate("pickup") },
        onHelp = NavigateToHelp(nav),
        onSignIn = NavigateToSignIn(nav),
        onSettings = NavigateToSettings(nav)
    )
}
