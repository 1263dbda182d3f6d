package ai.cybevio.app.ui

import ai.cybevio.app.ui.screens.p4.HelpCenterScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * Destination invoker for Help Center.
 *
 * Navigates to the support route when the user
 * chooses to contact support from the Help Center.
 */
class HelpCenterDestination(private val nav: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // Contact pushes the "support" route over Help Center, so going back from there returns
        // here. Back pops one entry.
        HelpCenterScreen(
            onBack = { nav.popBackStack() },
            onContact = { nav.navigate("support") },
        )
    }
}
