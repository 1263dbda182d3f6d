/*
 * Offers a back-stack pop as a no-argument callback, either as a lambda or as a class holding the
 * controller.
 */
package ai.cybevio.app.ui

import androidx.navigation.NavHostController

fun popBackStackAction(nav: NavHostController): () -> Unit = { nav.popBackStack() }

internal class PopBackStackAction(private val nav: NavHostController) : () -> Unit {
    override fun invoke() {
        nav.popBackStack()
    }
}
