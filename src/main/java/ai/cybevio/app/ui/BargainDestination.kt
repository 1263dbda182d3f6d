/*
 * Supplies the bargain screen as navigation destination content: back pops the stack, and beating
 * friends pushes the invite route.
 */
package ai.cybevio.app.ui

import ai.cybevio.app.ui.screens.BargainScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

internal class BargainDestination(private val nav: NavHostController) :
    @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Each composition builds new action objects around the same controller, and the arguments
        // of the back stack entry go unused.
        BargainScreen(
            onBack = PopBackFromBargain(nav),
            onBeatFriends = OpenInvite(nav),
        )
    }
}
