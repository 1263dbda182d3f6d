/*
 * Supplies the notifications screen as composable content shaped like a navigation destination
 * lambda, with back wired to a pop of the stack.
 */
package ai.cybevio.app.ui

import ai.cybevio.app.ui.screens.NotificationsScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

internal class NotificationsDestination(private val nav: NavHostController) :
    @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The scope and the back stack entry are ignored, so the screen gets no route arguments.
        NotificationsScreen(onBack = PopBackFromNotifications(nav))
    }
}
