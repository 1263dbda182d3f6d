/*
 * Search results back callback that pops the top back stack entry.
 */
package ai.cybevio.app.ui

import androidx.navigation.NavHostController

internal class SearchResultsBack(private val nav: NavHostController) : () -> Unit {
    override fun invoke() {
        nav.popBackStack()
    }
}
