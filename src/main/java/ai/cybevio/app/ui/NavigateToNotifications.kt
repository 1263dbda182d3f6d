/*
 * A callable action that pushes the "notifications" route onto the given controller's back stack.
 */
package ai.cybevio.app.ui

import androidx.navigation.NavHostController

internal class NavigateToNotifications(
    private val nav: NavHostController,
) : () -> Unit {
    override fun invoke() {
        nav.navigate("notifications")
    }
}
