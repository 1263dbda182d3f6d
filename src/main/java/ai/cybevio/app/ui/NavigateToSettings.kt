/*
 * A callable action that pushes the "settings" route onto the given controller's back stack.
 */
package ai.cybevio.app.ui

import androidx.navigation.NavHostController

internal class NavigateToSettings(
    private val nav: NavHostController,
) : () -> Unit {
    override fun invoke() {
        nav.navigate("settings")
    }
}
