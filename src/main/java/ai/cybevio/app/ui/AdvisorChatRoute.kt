package ai.cybevio.app.ui

import ai.cybevio.app.ui.screens.p4.AdvisorChatScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * Screen-route class for AdvisorChatScreen.
 */
internal class AdvisorChatRoute(private val nav: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // The first argument is passed by position as null; the actions are named arguments.
        AdvisorChatScreen(
            null,
            onBack = AdvisorChatPopAction(nav),
            onOpenProduct = AdvisorChatProductAction(nav),
        )
    }
}
