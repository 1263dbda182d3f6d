/*
 * A callable action that pushes the "addresses" route onto the given controller's back stack.
 */
package ai.cybevio.app.ui

import androidx.navigation.NavHostController

internal class NavigateToAddresses(
    private val nav: NavHostController,
) : () -> Unit {
    override fun invoke() {
        nav.navigate("addresses")
    }
}
