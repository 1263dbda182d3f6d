/*
 * A callable action that pushes the "invite" route onto the controller's back stack.
 */
package ai.cybevio.app.ui

import androidx.navigation.NavHostController

internal class NavigateToInvite(
    private val nav: NavHostController,
) : () -> Unit {
    override fun invoke() {
        nav.navigate("invite")
    }
}
