package ai.cybevio.app.ui

import androidx.navigation.NavHostController

/**
 * Pops every entry above search, including these results; search itself stays.
 */
internal class SearchResultsSearchAgain(private val nav: NavHostController) : () -> Unit {
    override fun invoke() {
        // Return to the search screen on the back stack, or open a new one if there is none
        if (!nav.popBackStack("search", inclusive = false)) {
            nav.navigate("search")
        }
    }
}
