package ai.cybevio.app.ui

import androidx.navigation.NavHostController

/**
 * Routes a product tap inside the Advisor Chat screen into the matching
 * Product Detail entry.
 */
internal class AdvisorChatProductAction(
    private val nav: NavHostController,
) : (String) -> Unit {
    override fun invoke(id: String) {
        // The id is passed to Routes.product unchanged, with no check for empty.
        nav.navigate(Routes.product(id))
    }
}
