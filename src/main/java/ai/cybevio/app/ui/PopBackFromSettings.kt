/*
 * Back action for settings that removes the top entry and ignores the result of popBackStack.
 */
package ai.cybevio.app.ui

import androidx.navigation.NavHostController

internal class PopBackFromSettings(private val nav: NavHostController) : () -> Unit {
    override fun invoke() { nav.popBackStack() }
}
