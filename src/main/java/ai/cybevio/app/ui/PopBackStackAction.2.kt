package ai.cybevio.app.ui

import androidx.navigation.NavHostController

/**
 * Lets a back action be passed wherever a () -> Unit is expected.
 */
private class PopBackStackAction(private val nav: NavHostController) : () -> Unit {
    override fun invoke() {
        nav.popBackStack()
    }
}
