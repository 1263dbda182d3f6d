package ai.cybevio.app.ui

import androidx.navigation.NavHostController

/**
 * Routes a product tap inside Brand Detail into the matching
 * Product Detail entry.
 */
internal class BrandDetailProductAction(
    private val nav: NavHostController,
) : (String) -> Unit {
    override fun invoke(pid: String) {
        // The product id is passed to Routes.product unchanged, with no check for empty.
        nav.navigate(Routes.product(pid))
    }
}
