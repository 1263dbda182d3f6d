package ai.cybevio.app.ui

import androidx.navigation.NavHostController

/**
 * Back action for the Advisor Chat screen: `{ nav.popBackStack() }`.
 */
internal class AdvisorChatPopAction(
    private val nav: NavHostController,
) : () -> Unit {
    override fun invoke() {
        // The Boolean result of popBackStack is discarded, so an empty back stack goes unreported.
        nav.popBackStack()
    }
}
