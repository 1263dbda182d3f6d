/*
 * Back action for notifications that pops the top entry, and the returned flag goes unused.
 */
package ai.cybevio.app.ui

import androidx.navigation.NavHostController

internal class PopBackFromNotifications(private val nav: NavHostController) : () -> Unit {
    override fun invoke() { nav.popBackStack() }
}
