/*
 * Renders the Invite Friends screen, whose only action, back, pops the navigation back stack.
 */
package ai.cybevio.app.ui

import ai.cybevio.app.ui.screens.InviteFriendsScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * Screen-route class for InviteFriendsScreen.
 */
internal class InviteFriendsRoute(private val nav: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // No argument is read from the back stack entry; the screen takes only its back action.
        InviteFriendsScreen(
            onBack = InviteFriendsPopAction(nav),
        )
    }
}
