package ai.cybevio.app.ui

import androidx.navigation.NavHostController

/**
 * Forwards a product id from the Live Room screen to the Product Detail
 * route.
 */
internal class LiveRoomProductAction(
    private val nav: NavHostController,
) : (String) -> Unit {
    override fun invoke(pid: String) {
        // The product id is passed to Routes.product unchanged, with no check for empty.
        nav.navigate(Routes.product(pid))
    }
}
