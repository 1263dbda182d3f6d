/*
 * Checkout back callback that pops the top entry off this controller's back stack.
 */
package ai.cybevio.app.ui

import androidx.navigation.NavHostController

internal class CheckoutBack(private val nav: NavHostController) : () -> Unit {
    override fun invoke() {
        nav.popBackStack()
    }
}
