/*
 * Shows FamilyScreen as a navigation destination through a composable invoke, reading no route
 * arguments from the entry.
 */
package ai.cybevio.app.ui

import ai.cybevio.app.ui.screens.p4.FamilyScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

class FamilyDestination(private val nav: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Going back pops the controller's back stack to the previous entry.
        FamilyScreen(onBack = { nav.popBackStack() })
    }
}
