/*
 * Renders search results for the query in the entry's arguments, with callbacks to go back, open a
 * product's route, or return to search to refine.
 */
package ai.cybevio.app.ui

import ai.cybevio.app.ui.screens.SearchResultsScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

internal class SearchResultsDestination(private val nav: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // A missing argument bundle or query falls back to an empty string, which is passed on as
        // the route query.
        val routeQuery = entry.arguments?.getString("query") ?: ""
        SearchResultsScreen(
            routeQuery = routeQuery,
            onBack = SearchResultsBack(nav),
            onProduct = SearchResultsProductSelected(nav),
            onRefine = SearchResultsSearchAgain(nav),
        )
    }
}
