/*
 * A callable action that pushes the "auth/signin" route onto the given controller's back stack.
 */
package ai.cybevio.app.ui

import androidx.navigation.NavHostController

internal class NavigateToSignIn(
    private val nav: NavHostController,
) : () -> Unit {
    override fun invoke() {
        nav.navigate("auth/signin")
    }
}
