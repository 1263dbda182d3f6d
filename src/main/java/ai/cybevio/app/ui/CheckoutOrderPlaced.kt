/*
 * Order-placed callback that navigates to the route Routes.orderSuccess builds from the order id.
 */
package ai.cybevio.app.ui

import androidx.navigation.NavHostController

internal class CheckoutOrderPlaced(private val nav: NavHostController) : (String) -> Unit {
    override fun invoke(id: String) {
        nav.navigate(Routes.orderSuccess(id))
    }
}
