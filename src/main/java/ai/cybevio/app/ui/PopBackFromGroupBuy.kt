/*
 * Back action for group buy that pops one entry and ignores whether the pop succeeded.
 */
package ai.cybevio.app.ui

import androidx.navigation.NavHostController

internal class PopBackFromGroupBuy(private val nav: NavHostController) : () -> Unit {
    override fun invoke() { nav.popBackStack() }
}
