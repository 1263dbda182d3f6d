/*
 * Shows PickupScreen as a navigation destination through a composable invoke, reading no route
 * arguments from the entry.
 */
package ai.cybevio.app.ui

import ai.cybevio.app.ui.screens.p4.PickupScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

class PickupDestination(private val nav: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Going back pops the controller's back stack to the previous entry.
        PickupScreen(onBack = { nav.popBackStack() })
    }
}
