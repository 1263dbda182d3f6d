/*
 * Callable object turning a search query into navigation to its results route.
 */
package ai.cybevio.app.ui

import androidx.navigation.NavHostController

internal class SearchAction(private val nav: NavHostController) : (String) -> Unit {
    override fun invoke(q: String) {
        nav.navigate(Routes.searchResults(q))
    }
}
