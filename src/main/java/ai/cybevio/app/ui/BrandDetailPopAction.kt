package ai.cybevio.app.ui

import androidx.navigation.NavHostController

/**
 * Back action for the Brand Detail screen: `{ nav.popBackStack() }`.
 */
internal class BrandDetailPopAction(
    private val nav: NavHostController,
) : () -> Unit {
    override fun invoke() {
        // The Boolean result of popBackStack is discarded, so an empty back stack goes unreported.
        nav.popBackStack()
    }
}
