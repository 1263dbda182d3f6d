/*
 * Product-selected callback that navigates to the route Routes.product builds from the id.
 */
package ai.cybevio.app.ui

import androidx.navigation.NavHostController

internal class SearchResultsProductSelected(private val nav: NavHostController) : (String) -> Unit {
    override fun invoke(id: String) {
        nav.navigate(Routes.product(id))
    }
}
