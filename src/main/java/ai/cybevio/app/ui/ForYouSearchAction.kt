package ai.cybevio.app.ui

import androidx.navigation.NavHostController

/**
 * Navigates from the For You screen to search: `nav.navigate("search")`.
 */
internal class ForYouSearchAction(
    private val nav: NavHostController,
) : () -> Unit {
    override fun invoke() {
        // This literal must match a registered route, or NavController.navigate throws.
        nav.navigate("search")
    }
}
