package ai.cybevio.app.ui

import ai.cybevio.app.ui.screens.SearchScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * Binds the search screen's back and submit callbacks to this one navigation controller.
 */
internal class SearchDestination(private val nav: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        SearchScreen(
            onBack = PopBackStackAction(nav),
            onSubmit = SearchAction(nav),
        )
    }
}
