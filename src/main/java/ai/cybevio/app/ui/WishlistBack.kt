/*
 * Back action for the wishlist that pops one entry and ignores the success flag it returns.
 */
package ai.cybevio.app.ui

import androidx.navigation.NavHostController

internal class WishlistBack(private val nav: NavHostController) : () -> Unit {
    override fun invoke() { nav.popBackStack() }
}
