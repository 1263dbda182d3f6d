package ai.cybevio.app.ui

import androidx.navigation.NavHostController

/**
 * Back action for the Live Room screen: `{ nav.popBackStack() }`.
 */
internal class LiveRoomPopAction(
    private val nav: NavHostController,
) : () -> Unit {
    /**
     * The Boolean result of popBackStack is discarded, so an empty back stack goes unreported.
     */
    override fun invoke() {
        nav.popBackStack()
    }
}
