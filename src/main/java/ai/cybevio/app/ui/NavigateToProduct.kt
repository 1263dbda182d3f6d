/*
 * Pushes the product route that Routes.product builds from the given id.
 */
package ai.cybevio.app.ui

import androidx.navigation.NavHostController

internal class NavigateToProduct(private val nav: NavHostController) : (String) -> Unit {
    override fun invoke(id: String) { nav.navigate(Routes.product(id)) }
}
