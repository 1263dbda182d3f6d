/*
 * A callable action that pushes the "help" route onto the controller's back stack.
 */
package ai.cybevio.app.ui

import androidx.navigation.NavHostController

internal class NavigateToHelp(
    private val nav: NavHostController,
) : () -> Unit {
    override fun invoke() {
        nav.navigate("help")
    }
}
