package ai.cybevio.app.ui

import androidx.navigation.NavHostController

/** Pops one entry from the back stack. */
private class PopBackAction(private val nav: NavHostController) : () -> Unit {
    /**
     * The Boolean result is dropped, so nothing reports whether anything was popped.
     */
    override fun invoke() { nav.popBackStack() }
}
