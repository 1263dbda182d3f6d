/*
 * Pushes the "invite" route and keeps the current screen beneath it on the stack.
 */
package ai.cybevio.app.ui

import androidx.navigation.NavHostController

internal class OpenInvite(private val nav: NavHostController) : () -> Unit {
    override fun invoke() { nav.navigate("invite") }
}
