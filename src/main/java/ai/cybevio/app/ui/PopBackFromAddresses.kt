/*
 * Back action for addresses that pops the top entry and ignores the returned success flag.
 */
package ai.cybevio.app.ui

import androidx.navigation.NavHostController

internal class PopBackFromAddresses(private val nav: NavHostController) : () -> Unit {
    override fun invoke() { nav.popBackStack() }
}
