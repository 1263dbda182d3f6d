package ai.cybevio.app.ui

import androidx.navigation.NavHostController

/**
 * Opens the Product Detail route for a tile on the For You screen.
 */
internal class ForYouProductAction(
    private val nav: NavHostController,
) : (String) -> Unit {
    /**
     * The id is passed to Routes.product unchanged, with no check for empty.
     */
    override fun invoke(id: String) {
        nav.navigate(Routes.product(id))
    }
}
